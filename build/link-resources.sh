#!/bin/sh
# Unpacks the AARs that Maven copied and puts them into the build: their classes into target/classes, and their resources,
# linked with the app's by Debian's aapt, into a resource apk and the R sources of every package.
set -e
target=$1
mkdir -p "$target/classes" "$target/generated-sources/r"
res="-S src/main/res"
packages=""
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$aar/res" ]; then
    res="$res -S $aar/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    packages="${packages:+$packages:}$package"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" -A src/main/assets
