#!/usr/bin/env bash
# Links the app's resources with those of its AARs (Debian's aapt2), writes the R classes of the
# app and of each library package, puts the AARs' classes on the class path (target/classes) and
# tells Robolectric where the linked resources are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
# Debian's framework-res.apk is API 29 and lacks android:lStar, which androidx core's resources need;
# aapt2 reads the API 34 android-all jar (copied here by the pom) and can't read the 15 one.
framework=$t/android-all-14.jar
mkdir -p "$t/aar" "$t/flat" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
zips=()
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -f "$dir/.unpacked" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # META-INF/*.kotlin_module stays: Kotlin finds the AARs' top-level functions through it
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*' \
      && { unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true; }
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*'; done
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$t/flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$t/flat/$name.zip"
    zips+=("$t/flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$t/flat/_app.zip" "$t/flat/_stubs.zip"
aapt2 compile --dir "$base/src/main/res" -o "$t/flat/_app.zip"
zips+=("$t/flat/_app.zip")
if [ -d "$base/stubs/res" ]; then
  aapt2 compile --dir "$base/stubs/res" -o "$t/flat/_stubs.zip"
  zips+=("$t/flat/_stubs.zip")
fi
extra=$(IFS=:; echo "${packages[*]}:com.support.dialog:com.support.clickablespan:com.support.appcompat:com.support.panel:com.support.picker:com.support.snackbar:com.support.toolbar")
# Library R classes kept in the sources as R$<type>.java (arguments after the first name more source
# roots): each of their ids is given to aapt2 as a stable id, and the generated R.java of that
# package leaves the nested class out, so the source file is the one copy.
rfiles=$(for d in "$base/src/main/java" "${@:2}"; do if [ -d "$d" ]; then find "$d" -name 'R$*.java'; fi; done)
for f in $rfiles; do
  type=$(basename "$f" .java); type=${type#R\$}
  sed -n "s/.*public static int \([A-Za-z0-9_]*\) *= *\(0x[0-9a-fA-F]*\|[0-9]*\);.*/\1 \2/p" "$f" |
    while read -r name id; do printf 'com.coloros.lanmenix:%s/%s = 0x%08x\n' "$type" "$name" "$id"; done
done | sort -u > "$t/stable-ids.txt"
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt2 link -o "$t/app.apk" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --auto-add-overlay $(printf -- '-R %s ' "${zips[@]}") --stable-ids "$t/stable-ids.txt" \
  --java "$t/generated-sources/r" --non-final-ids --extra-packages "$extra"
for f in $rfiles; do
  type=$(basename "$f" .java); type=${type#R\$}
  r=$t/generated-sources/r/$(dirname "${f#*/java/}")/R.java
  if [ -f "$r" ]; then sed -i "/^  public static final class $type {/,/^  }/d" "$r"; fi
done
# javac leaves out a top-level R$<type> source class when a library class read first names it as a
# member of R (order of the source list); compiled here, it is on the class path either way.
if [ -n "$rfiles" ]; then javac -nowarn -d "$t/classes" $rfiles; fi
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.coloros.lanmenix
PROPS
