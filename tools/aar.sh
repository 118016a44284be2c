#!/usr/bin/env bash
# Helper for building the Android app with plain Maven and Debian's aapt.
#   aar.sh unpack DIR                  explode every DIR/*.aar into DIR/<name>/
#   aar.sh aapt BASEDIR AARDIR OUTDIR  link app + AAR resources:
#        OUTDIR/r/**/R.java  (app package + every AAR package, via --extra-packages)
#        OUTDIR/resources.ap_ (compiled resources + manifest, read by Robolectric)
set -euo pipefail
JAR=${JAR:-jar}
case "$1" in
unpack)
  dir=$2
  shopt -s nullglob
  for aar in "$dir"/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && "$JAR" xf "$aar")
  done
  ;;
aapt)
  base=$2; aars=$3; out=$4
  framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
  command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }
  rm -rf "$out"; mkdir -p "$out/r"
  res_args=(-S "$base/src/main/res")
  pkgs=()
  shopt -s nullglob
  for aar in "$aars"/*.aar; do
    d=${aar%.aar}
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    if [ -f "$d/AndroidManifest.xml" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${res_args[@]}" \
    --extra-packages "$extra" \
    -J "$out/r" \
    -F "$out/resources.ap_"
  ;;
*) echo "usage: $0 unpack DIR | aapt BASEDIR AARDIR OUTDIR" >&2; exit 2 ;;
esac
