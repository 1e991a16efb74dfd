#!/bin/bash
# Makes R (br.com.jalravo, and the R of each library that has resources) and the resource package
# that Robolectric reads, with Debian's aapt, from ../src/main/res and the libraries' res/ as
# libres.py prepares them (aapt links against API 29, Debian's framework-res.apk).
set -e
cd "$(dirname "$0")"
rm -rf target/aapt; mkdir -p target/aapt
libs=$(python3 libres.py)
extra=$(for m in ../libs/target/aars/*/AndroidManifest.xml; do
  [ -s "$(dirname "$m")/R.txt" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1
done | sort -u | grep -vx 'br.com.jalravo' | paste -sd: -)
aapt package -f --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml -S ../src/main/res $libs \
  -I /usr/share/android-framework-res/framework-res.apk -J target/aapt -F target/aapt/resources.ap_ 2>&1 | grep -v -e '^warning' -e 'Adding default' -e '^\s*$' | head -100 || true
[ -f target/aapt/resources.ap_ ] || { echo "aapt failed"; exit 1; }
python3 restore_attrs.py target/aapt/R.java
# the same R for the app's package and each library's (Debian's aapt writes one R.java, not one a package)
for pkg in br.com.jalravo ${extra//:/ }; do
  mkdir -p "target/sources/${pkg//.//}"
  sed "s/^package .*;/package $pkg;/" target/aapt/R.java > "target/sources/${pkg//.//}/R.java"
done
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(realpath ../src/main/AndroidManifest.xml)
android_resource_apk=$(realpath target/aapt/resources.ap_)
android_merged_assets=$(realpath ../src/main)/assets
android_custom_package=br.com.jalravo
PROPS
