#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR dependency to target/aar/*.aar. It
#  1. unpacks each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#     which puts the AAR classes on the compile and the test class path;
#  2. runs Debian's aapt over src/main/res plus every AAR's res/ (as overlays): R.java for the app
#     package and for every AAR package (target/generated-sources/r, added as a source root by the
#     pom) and target/app-resources.apk, which Robolectric loads (see
#     src/test/resources/com/android/tools/test_config.properties).
# Argument: the build folder (default target).
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
A=$T/aar C=$T/classes GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
for need in aapt unzip "$FRAMEWORK"; do
  if ! command -v "$need" >/dev/null && [ ! -f "$need" ]; then
    echo "build-res.sh: $need is missing: apt-get install -y aapt android-framework-res unzip" >&2
    exit 1
  fi
done
mkdir -p "$C" "$GEN"
res=() pkgs=()
for aar in "$A"/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$C"; fi
    done
    touch "$d/.done"
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
# aapt again only when the manifest, a resource or an AAR changed (keeps R.java, so javac can skip)
if [ -f "$T/app-resources.apk" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res "$A" -newer "$T/app-resources.apk" -print -quit)" ]; then
  exit 0
fi
extra=$(printf '%s\n' "${pkgs[@]}" com.news.baomoi.docbao24h.vn | sort -u | paste -sd:)
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$T/app-resources.apk"
