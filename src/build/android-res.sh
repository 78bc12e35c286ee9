#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res into aapt) and runs Debian's aapt
# once over the app's res and every library's res, writing R.java files and target/resources.ap_.
set -euo pipefail
base=$1; target=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes"
res_args=(); pkgs=()
shopt -s nullglob
for scope_dir in "$target"/aar/*/; do
  scope=$(basename "$scope_dir")
  if [ "$scope" = test ]; then classes=$target/test-classes; else classes=$target/classes; fi
  for aar in "$scope_dir"*.aar; do
    d=$unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
    if [ "$scope" != test ]; then
      if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
      if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
      fi
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$target/resources.ap_"
