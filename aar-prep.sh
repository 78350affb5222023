#!/bin/bash
# Turns the AARs that maven-dependency-plugin copied into target/aar (compile) and
# target/aar-test (test) into something javac/Robolectric can use:
#  1. unzips each AAR; its classes.jar (and libs/*.jar) are extracted into
#     target/classes (compile AARs) or target/test-classes (test AARs);
#  2. runs Debian's aapt over src/main/res + every AAR's res/ to generate R.java for the
#     app package and for each AAR package (--extra-packages), and packages the
#     resources into target/aapt/resources.ap_ for Robolectric's binary resource mode.
# usage: aar-prep.sh <basedir> <app-package> [<build dir>]
set -euo pipefail
BASE=${1:-.}; APP_PKG=${2:?app package}
T=${3:-$BASE/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
rm -rf "$T/aar-x" "$T/generated-sources/aapt" "$T/generated-sources/apklib" "$T/aapt"
mkdir -p "$T/aar-x" "$T/generated-sources/aapt" "$T/aapt/assets" "$T/classes" "$T/test-classes"
RES_ARGS=(); PKGS=()
unpack() { # $1 = dir of .aar files, $2 = where classes go
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); x="$T/aar-x/$name"
    mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    # unzip exits 11 when a jar holds nothing but META-INF (umbrella AARs such as support-v4)
    for j in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -e "$j" ] || continue
      unzip -q -o "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
    done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      RES_ARGS+=(-S "$x/res")
      pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$pkg" ] && PKGS+=("$pkg")
    fi
    [ -d "$x/assets" ] && cp -r "$x/assets/." "$T/aapt/assets/" || true
  done
}
unpack "$T/aar" "$T/classes"
# apklibs (old Maven-Android format: sources + res): sources go to generated-sources/apklib
mkdir -p "$T/generated-sources/apklib"
for al in "$T"/apklib/*.apklib; do
  [ -e "$al" ] || continue
  x="$T/aar-x/$(basename "$al" .apklib)"; mkdir -p "$x"; unzip -q -o "$al" -d "$x"
  [ -d "$x/src" ] && cp -r "$x/src/." "$T/generated-sources/apklib/"
  # ViewPagerIndicator 2.4.1: a private method clashes with LinearLayout's protected one (API 11+)
  f="$T/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java"
  [ -f "$f" ] && sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' "$f"
  if [ -d "$x/res" ]; then RES_ARGS+=(-S "$x/res"); PKGS+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
done
unpack "$T/aar-test" "$T/test-classes"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$T/aapt/assets/"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$T/aapt/assets" \
  --custom-package "$APP_PKG" ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$T/generated-sources/aapt" \
  -F "$T/aapt/resources.ap_"
