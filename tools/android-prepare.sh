#!/bin/sh
# 1. Explode every AAR copied by dependency:copy-dependencies (<aar root>/<scope>/<groupId>.<artifactId>-<version>.aar
#    -> <aar root>/<scope>/<groupId>.<artifactId>-<version>/{classes.jar,res/,AndroidManifest.xml,...}).
#    (maven-dependency-plugin cannot unpack type "aar": "No such archiver: 'aar'".)
# 2. Compile app + AAR resources with Debian's aapt into
#    - R.java for the app package and for every AAR package that ships resources (public static final int)
#    - a resource APK (resources.arsc, binary XML, res/ files, assets) for Robolectric's binary resources mode.
# usage: android-prepare.sh <jar tool> <aar root> <AndroidManifest.xml> <app res> <app assets> <R.java out dir> <out .ap_>
set -eu
JAR=$1; AAR_ROOT=$2; MANIFEST=$3; APP_RES=$4; APP_ASSETS=$5; GEN=$6; OUT_APK=$7
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null 2>&1 || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# --- 1. explode AARs (only when the .aar is newer than the last extraction)
for f in "$AAR_ROOT"/*/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  if [ ! -f "$d/.exploded" ] || [ "$f" -nt "$d/.exploded" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && "$JAR" xf "$f")
    touch "$d/.exploded"
  fi
done

# --- 2. aapt
app_pkg=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -n 1 | cut -d'"' -f2)
# Build the argument list in "$@" (keeps paths with spaces intact). App res first = highest priority.
set -- package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" -J "$GEN" -F "$OUT_APK" -S "$APP_RES"
[ -d "$APP_ASSETS" ] && set -- "$@" -A "$APP_ASSETS"
extra=""
for m in "$AAR_ROOT"/compile/*/AndroidManifest.xml; do
  [ -f "$m" ] || continue
  d=$(dirname "$m")
  # only AARs that ship resources: exactly those whose classes.jar references <their package>.R
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  set -- "$@" -S "$d/res"
  p=$(grep -o 'package="[^"]*"' "$m" | head -n 1 | cut -d'"' -f2)
  [ "$p" = "$app_pkg" ] && continue
  case ":$extra:" in *":$p:"*) ;; *) extra="${extra:+$extra:}$p" ;; esac
done
[ -n "$extra" ] && set -- "$@" --extra-packages "$extra"

rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$OUT_APK")"
echo "aapt: app package $app_pkg; --extra-packages $extra"
exec "$AAPT" "$@"
