#!/usr/bin/env bash
# Build step: unpacks the AARs onto the class path, then has aapt compile the app's and the AARs'
# resources into an .ap_ (read by Robolectric) and write an R class for every package.
set -euo pipefail
build=$1 framework=$2
top=$(cd "$(dirname "$0")/.." && pwd)
bash "$top/tools/unpack-aars.sh" "$build/aars" "$build/classes"
gen=$build/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
res_args=(-S "$top/src/main/res")
packages=(com.handmark.pulltorefresh.library)
for dir in "$build"/aars/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$top/src/main/assets" -I "$framework" -J "$gen" --extra-packages "$extra" -F "$build/store.ap_"
# the first commit keeps its own Manifest class
rm -f "$gen/com/jallabex/android/store/Manifest.java"
