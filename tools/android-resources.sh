#!/usr/bin/env bash
# Puts AAR classes on the class path and compiles Android resources with Debian's aapt.
# Usage: tools/android-resources.sh <project-basedir> <build-directory>
# Expects the AAR files in <build-directory>/aars (maven-dependency-plugin copy-dependencies).
set -euo pipefail
base=${1:-.}
build=${2:-$base/target}
aars=$build/aars
classes=$build/classes
gen=$build/generated-sources/aapt
out=$build/aapt
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$classes" "$gen" "$out"

res_args=()
pkgs=()
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  # classes.jar and libs/*.jar of every AAR go into target/classes, which is on every class path
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$classes" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]   # 11: only META-INF inside
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -n1)
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# Assets (the Lottie animations under ae/) go into the resource package, where Robolectric reads them.
asset_args=()
if [ -d "$base/src/main/assets" ]; then asset_args=(-A "$base/src/main/assets"); fi

# The app's res first: with several -S, aapt treats the later ones as overlays of the first.
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
  -I "$fw" \
  -J "$gen" \
  -F "$out/resources.ap_" \
  --extra-packages "$extra"
echo "aapt: $(find "$gen" -name R.java | wc -l) R.java files, $out/resources.ap_"
