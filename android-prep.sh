#!/usr/bin/env bash
# Runs inside Maven's generate-sources phase (see pom.xml).
#   $1 main AARs (':'-separated paths, from dependency:build-classpath)
#   $2 test-only AARs (same form)
#   $3 ${project.basedir}   $4 ${project.build.directory}   $5 ${java.home} (JDK: include/jni.h)
# 1. unpacks every AAR, puts its classes.jar (+ libs/*.jar) into target/classes (main) or
#    target/test-classes (test-only), so both class paths see them;
# 2. compiles src/main/res with every AAR's res/ using aapt (v1) into R.java for
#    velverio.patron.common and each AAR package, plus target/resources.ap_;
# 3. writes com/android/tools/test_config.properties for Robolectric (binary resources);
# 4. builds stubs/jni/*.c (the native stand-in) into target/jni/lib<name>.so.
set -euo pipefail
MAIN_AARS=$1 TEST_AARS=$2 BASE=$3 TARGET=$4 JDK=$5
R_PACKAGE=velverio.patron.common
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

for tool in aapt unzip gcc; do
  command -v "$tool" >/dev/null || { echo "android-prep: $tool not found: run ./build.sh (it apt-get installs aapt android-framework-res unzip gcc)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-prep: $FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

AARS=$TARGET/aars GEN=$TARGET/generated-sources/aapt
rm -rf "$AARS" "$GEN"
mkdir -p "$AARS" "$GEN" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"

unpack() { # $1 = one .aar, $2 = where its classes go; sets DIR to the unpacked AAR
  N=$((N + 1)); DIR=$AARS/$(printf '%03d' "$N")-$(basename "$1" .aar)
  unzip -q -o "$1" -d "$DIR"
  local jar
  for jar in "$DIR"/classes.jar "$DIR"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
  done
}
N=0 MAIN_DIRS=()
IFS=: read -r -a LIST <<< "$MAIN_AARS"
for aar in "${LIST[@]}"; do unpack "$aar" "$TARGET/classes"; MAIN_DIRS+=("$DIR"); done
IFS=: read -r -a LIST <<< "$TEST_AARS"
for aar in "${LIST[@]}"; do unpack "$aar" "$TARGET/test-classes"; done

RES_ARGS=() PACKAGES=()
for dir in "${MAIN_DIRS[@]}"; do
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then   # the AAR's code reads its own R class
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
# aapt v1 does not know the <id name="x"/> shorthand that newer AARs use
grep -rlZ '<id name=' "$AARS"/*/res 2>/dev/null | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true

ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | grep -v "^$R_PACKAGE\$" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  --custom-package "$R_PACKAGE" --extra-packages "$EXTRA" \
  -J "$GEN" -F "$TARGET/resources.ap_"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$R_PACKAGE
PROPS

JAVA_INC=$JDK/include
mkdir -p "$TARGET/jni"
for c in "$BASE"/stubs/jni/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$JAVA_INC" -I"$JAVA_INC/linux" -o "$TARGET/jni/lib$(basename "$c" .c).so" "$c"
done
echo "android-prep: ${#MAIN_DIRS[@]} AARs, R for $R_PACKAGE + $(echo "$EXTRA" | tr ':' '\n' | grep -c .) library packages, $(ls "$TARGET/jni" | wc -l) JNI libs"
