#!/usr/bin/env bash
# Builds what Gradle's Android plugin would: puts the AAR libraries' classes on the class path,
# runs Debian's aapt over the app's res and the libraries' res, and writes the R classes.
# Usage: aapt.sh <project.build.directory> <extra packages, colon separated>
set -euo pipefail
T=$1
EXTRA=$2
B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "aapt.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }

stamp=$T/aapt.stamp
if [ -f "$stamp" ] && [ -z "$(find "$B/pom.xml" "$B/build-tools" "$B/src/main/AndroidManifest.xml" "$B/src/main/res" "$B/src/main/assets" "$T/aar" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  echo "aapt: up to date"; exit 0
fi

unz() { unzip -q -o "$1" -d "$2"; }

# 1. unpack the AARs; their classes go straight into the output dirs
rm -rf "$T/aar-x"
RES=()
mkdir -p "$T/classes" "$T/test-classes"
for scope in compile runtime provided test; do
  [ -d "$T/aar/$scope" ] || continue
  for aar in "$T/aar/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    x=$T/aar-x/$scope/$name
    mkdir -p "$x"; unz "$aar" "$x"
    out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
    for j in "$x/classes.jar" "$x"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$out"; done
    rm -rf "$out/META-INF"
    if [ "$scope" != test ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then RES+=("$x/res"); fi
  done
done

# 2. jars built on the old support library (glide 3.7.0): remap to AndroidX into target/classes
if compgen -G "$T/jetify/*.jar" >/dev/null; then
  java -cp "$T/tools/*" "$B/build-tools/Jetify.java" "$T/classes" "$T"/jetify/*.jar 2>&1 | grep -v "^Note:" || true
fi

# 3. res for aapt v1: a copy of the app's res, and the AARs' res rewritten in place
rm -rf "$T/app-res"; cp -r "$B/src/main/res" "$T/app-res"
for r in "$T/app-res" "${RES[@]}"; do
  # aapt v1 knows no API 30+ qualifiers (framework-res.apk is API 29)
  find "$r" -mindepth 1 -maxdepth 1 -type d | grep -E -- '-v(3[0-9]|[4-9][0-9])(-|$)' | xargs -r rm -rf || true
  perl "$B/build-tools/fix-res.pl" "$r"
done

# 4. a stub "android" package for attributes newer than framework-res.apk (android:lStar, API 31)
fw2=$T/aapt-fw
rm -rf "$fw2"; mkdir -p "$fw2/res/values"
cat > "$fw2/AndroidManifest.xml" <<'X'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
X
cat > "$fw2/res/values/public.xml" <<'X'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
X
aapt package -f -x -M "$fw2/AndroidManifest.xml" -S "$fw2/res" -I "$FW" -F "$fw2/android-stub.apk"

# 5. aapt: the app's res first (the first -S wins), then the libraries'
gen=$T/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
SARGS=(-S "$T/app-res"); for r in "${RES[@]}"; do SARGS+=(-S "$r"); done
AARGS=(); [ -d "$B/src/main/assets" ] && AARGS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${SARGS[@]}" "${AARGS[@]}" \
  -I "$FW" -I "$fw2/android-stub.apk" -J "$gen" --extra-packages "$EXTRA" \
  --output-text-symbols "$T" -F "$T/resources.ap_" 2>&1 | grep -v -E 'ResourceType W .*(0x01010647|beyond type entryCount|entry count inconsistent)' || true
[ -f "$T/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 6. each library's own R, with its own symbols and the app's ids (what AGP does)
for x in "$T"/aar-x/{compile,runtime,provided}/*; do
  [ -s "$x/R.txt" ] || continue
  pkg=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$x/AndroidManifest.xml")
  perl "$B/build-tools/lib-r.pl" "$T/R.txt" "$x/R.txt" "$pkg" "$gen"
done
touch "$stamp"
