#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin). Turns the AAR files that maven-dependency-plugin
# copied to target/aar (compile/runtime scope) and target/test-aar (test scope) into what javac, surefire and
# Robolectric need:
#   1. unzip each AAR to target/aars/<name>/ ; its classes.jar + libs/*.jar -> target/classes
#      (test-scope AARs, e.g. Robolectric's androidx.test:monitor -> target/test-classes)
#   2. tools/Jetify.java: rewrite android.support.* references (arouter-api, SmartRefreshLayout) to androidx.*
#   3. tools/aapt1-compat.pl: patch aapt2-only syntax in the AARs' res/ so that aapt v1 accepts it
#   4. aapt (v1) compiles app res + every AAR's res against framework-res.apk (API 29):
#        target/generated-sources/r/**/R.java for the app package AND every AAR package (--extra-packages)
#        target/resources.ap_  (the binary resource APK that Robolectric's default binary resource mode loads)
#   5. target/test-classes/com/android/tools/test_config.properties, which tells Robolectric where all that is
# Skipped when nothing it reads changed since the last run (delete target/ or touch pom.xml to force it).
# usage: prepare-android.sh <basedir> <app-package> <build dir> <test classpath: asm + jetifier-core for Jetify.java>
set -euo pipefail
BASE=$(cd "$1" && pwd); PKG=$2; T=$3; CP=${4:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
STAMP=$T/.android-prepared
CONFIG=$T/test-classes/com/android/tools/test_config.properties

if [ -f "$STAMP" ] && [ -f "$CONFIG" ] && [ -f "$T/resources.ap_" ] && [ -d "$T/generated-sources/r" ] &&
   [ -z "$(find "$BASE/pom.xml" "$MANIFEST" "$BASE/tools" "$BASE/src/main/res" "$T/aar" "$T/test-aar" \
             $( [ -d "$BASE/src/main/assets" ] && echo "$BASE/src/main/assets") -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  exit 0
fi
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() {  # $1 = dir of *.aar files, $2 = dir to unpack them into (one subdir each), $3 = class output dir
  rm -rf "$2"; mkdir -p "$2" "$3"
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$2/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$3"; fi
    done
  done
}
unpack "$T/aar" "$T/aars" "$T/classes"
unpack "$T/test-aar" "$T/test-aars" "$T/test-classes"

java -cp "$CP" "$BASE/tools/Jetify.java" "$T/classes"

# the app's own res (written for AGP's aapt2) gets the same treatment, on a copy in target/app/res
rm -rf "$T/app" && mkdir -p "$T/app" && cp -r "$BASE/src/main/res" "$T/app/res"
find "$T/aars" "$T/app" -path '*/res/*/*.xml' -print0 | xargs -0 -r perl "$BASE/tools/aapt1-compat.pl"

# -S order = precedence (left wins): app first, then the AARs (alphabetical; for the library set of this
# recipe no resource is defined by two AARs, so their order does not matter).
RES_ARGS=(-S "$T/app/res")
EXTRA_PKGS=()
rm -rf "$T/merged-assets" && mkdir -p "$T/merged-assets"
for aar in "$T"/aars/*/; do
  [ -f "$aar/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$PKG" ]; then EXTRA_PKGS+=("$p"); fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then RES_ARGS+=(-S "${aar%/}/res"); fi
  if [ -d "$aar/assets" ]; then cp -r "$aar/assets/." "$T/merged-assets/"; fi
done
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$T/merged-assets/"; fi
EXTRA_PKGS+=(com.alibaba.triver.basic.api)  # TextPickerItemBinder imports its R
EXTRA=$(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u | paste -sd: -)

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES_ARGS[@]}" -A "$T/merged-assets" \
  --extra-packages "$EXTRA" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# aapt wrote a full copy of R.java (~2 MB) for every --extra-packages package: 110 MB of source, ~14 s of javac on
# every (re)compile. Keep the app's R and turn each library R into empty subclasses of it: the library bytecode's
# getstatic lib/R$id.x resolves to the inherited field (JVM field resolution walks superclasses), same ids.
APP_R=$T/generated-sources/r/${PKG//.//}/R.java
perl -pi -e 's/public static final class /public static class /' "$APP_R"
INNER=$(sed -n 's/^ *public static class \([A-Za-z_]*\) .*/\1/p' "$APP_R")
find "$T/generated-sources/r" -name R.java | while read -r r; do
  [ "$r" = "$APP_R" ] && continue
  p=$(sed -n 's/^package \(.*\);/\1/p' "$r" | head -1)
  { echo "package $p;"; echo "public final class R {"
    for c in $INNER; do echo "  public static final class $c extends $PKG.R.$c {}"; done
    echo "}"; } > "$r"
done

mkdir -p "$(dirname "$CONFIG")"
cat > "$CONFIG" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$T/merged-assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
touch "$STAMP"
