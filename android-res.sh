#!/usr/bin/env bash
# Android resource + AAR step for a plain Maven build (run by exec-maven-plugin in generate-sources).
#  1. every AAR copied by maven-dependency-plugin to target/aar/*.aar is unzipped to target/aar/<name>/,
#     and its classes.jar (and libs/*.jar) into target/classes, so javac, kotlinc and surefire all see it;
#  2. aapt (v1, Debian) compiles src/main/res + every AAR's res against the API-29 framework-res.apk
#     into target/resources.ap_ and writes R.java for the app package and every library package;
#  3. links the built parts of src/main/java into target/main-java (the pom's source root);
#  4. writes com/android/tools/test_config.properties for Robolectric's binary resources mode.
# Needs: apt-get install -y aapt android-framework-res
set -euo pipefail
cd "${1:-.}"
base=$(pwd)
T=target; AAR=$T/aar; GEN=$T/generated-sources/aapt
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "android-res.sh: need 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }
mkdir -p $T/classes "$GEN" $T/test-classes/com/android/tools $T/main-java/com
# the main source root (pom sourceDirectory): links to the built parts of src/main/java; com/obsalio and com/gemius stay out
ln -sfn ../../src/main/java/cbg $T/main-java/cbg
ln -sfn ../../../src/main/java/com/github $T/main-java/com/github
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else python3 -m zipfile -e "$1" "$2"; fi; }

res=(-S src/main/res)          # first -S wins on a name clash: app resources before library ones
pkgs=()
for a in $(ls $AAR/*.aar | sort); do
  d=${a%.aar}
  rm -rf "$d"; unz "$a" "$d"
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f "$j" ]; then unz "$j" $T/classes; fi
  done
  has_res=$( [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && echo y || true )
  has_r=$( [ -s $d/R.txt ] && echo y || true )
  if [ -n "$has_res" ]; then
    res+=(-S $d/res)
    # AGP-merged library values use aapt2-only forms that aapt v1 rejects:
    #   <id name="x"/>                         -> <item type="id" name="x"/>
    #   <attr format=".." name="android:x"/>   -> <attr name="android:x"/>  (re-declaring a framework attr's format)
    find $d/res -path '*/values*' -name '*.xml' -exec perl -0pi -e '
      s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      s{<attr format="[^"]*" (name="android:[^"]+")}{<attr $1}g;
      s{<attr (name="android:[^"]+") format="[^"]*"}{<attr $1}g;' {} +
  fi
  if [ -n "$has_res$has_r" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && pkgs+=("$p")
  fi
done
rm -f $T/classes/META-INF/MANIFEST.MF $T/classes/module-info.class
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$extra" \
  -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res.sh: $(( ${#res[@]} / 2 )) res dirs, R for $APP_PACKAGE + $(echo "$extra" | tr ':' '\n' | grep -c .) library packages"
