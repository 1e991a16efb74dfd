#!/bin/bash
# Lays the sources that the build compiles into target/sources: every file of ../src/main/java and
# ../stubs that ../exclude.txt does not name (a line is a path under src/main/java; # starts a comment), less
# stubs/server (the stand-in for the app's servers: its own process, which ./start runs).
set -e
cd "$(dirname "$0")"
rm -rf target/sources && mkdir -p target/sources
grep -v '^\s*#' ../exclude.txt 2>/dev/null | sed 's/\s*#.*//;/^\s*$/d' | sort -u > target/excluded.txt || true
(cd ../src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
  | comm -23 - target/excluded.txt > target/included.txt
tar -C ../src/main/java -cf - -T target/included.txt | tar -C target/sources -xf -
[ -d ../stubs ] && cp -r ../stubs/. target/sources/ && rm -rf target/sources/server
echo "sources: $(wc -l < target/included.txt) of src/main/java in the build, $(wc -l < target/excluded.txt) excluded"
