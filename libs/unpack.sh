#!/bin/bash
# Unpacks each AAR that maven-dependency-plugin copied to target/aar-files: its classes (and libs/*.jar)
# go into target/classes, so that this module's jar holds them all; res/, the manifest and R.txt go
# to target/aars/<artifact>/ for aapt (app/aapt.sh).
set -e
cd "$(dirname "$0")/target"
rm -rf aars && mkdir -p aars classes
for f in aar-files/*.aar; do
  name=$(basename "$f" .aar)
  mkdir -p "aars/$name"
  unzip -q -o "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "aars/$name" 2>/dev/null || true
  for j in "aars/$name/classes.jar" aars/"$name"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d classes 2>/dev/null || [ $? -eq 11 ]; fi
  done
  rm -f "aars/$name/classes.jar"; rm -rf "aars/$name/libs"
done
# A stand-in in ../stubs takes the place of the library class of the same name, which the app can't
# use here (for instance Google Maps' GoogleMap): that class is left out, so each class stands once.
(cd ../../stubs && find . -name '*.java' -o -name '*.kt') | sed -E 's#^\./##; s#\.(java|kt)$##' | while read -r c; do
  rm -f "classes/$c.class" "classes/$c"\$*.class
done
