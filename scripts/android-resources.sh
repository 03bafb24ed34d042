#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and target/aar-test: their classes join the main
# (or test) classes, and their resources go with the app's to Debian's aapt, which writes the R
# classes and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
resources=(-S src/main/res)
packages=()

# unpack AAR CLASSES_DIR: copies the AAR's classes into CLASSES_DIR and its res/ for aapt.
unpack() {
  local dir="$target/aar-unpacked/$(basename "$1" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  # unzip exits 11, with a caution, when an AAR lacks some of the named entries.
  unzip -qq -o "$1" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$dir" 2>/dev/null \
    || [ $? -eq 11 ]
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$2"; fi
  done
  if [ -d "$dir/res" ]; then
    # Debian's aapt is version 1: it reads no <id name=".."/> and no format= on android: attributes.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' {} +
    resources+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o -m1 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
}

mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar-test/*.aar; do unpack "$aar" "$target/test-classes"; done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${resources[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"
