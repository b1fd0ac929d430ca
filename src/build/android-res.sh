#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources). Needs unzip, aapt, android-framework-res.
#   $1 target dir  $2 AndroidManifest.xml  $3 app res dir  $4 extra R packages, colon separated
# maven-dependency-plugin has copied the AARs to $1/aar-main (compile/runtime) and $1/aar-test (test).
set -euo pipefail
T=$1 MANIFEST=$2 RES=$3 EXTRA=$4 ASSETS=$(dirname "$3")/assets; [ -d "$ASSETS" ] || ASSETS=
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
S=() PKGS=":$EXTRA:"
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T"/aar-$scope/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar); d=$T/aar/$name
    rm -rf "$d"; mkdir -p "$d"; unzip -qqo "$aar" -d "$d"
    # classes.jar and libs/*.jar go where javac and surefire look: target/classes or target/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d "$out"
    done
    # test-only AARs (androidx.test) and androidx AARs (easypermissions 3 needs a few androidx.core
    # classes) give classes only: androidx res would clash with the support library's
    [ $scope = main ] && [[ $name != androidx.* ]] || continue
    [ -d "$d/res" ] && S+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -s "$d/R.txt" ] && [[ $PKGS != *":$pkg:"* ]] && PKGS+="$pkg:"   # its classes read $pkg.R
  done
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"   # the jars' manifests and *.version files
PKGS=${PKGS#:}; PKGS=${PKGS%:}
GEN=$T/generated-sources/aapt
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$RES" "${S[@]}" \
  -I "$FW" -J "$GEN" ${ASSETS:+-A "$ASSETS"} --extra-packages "$PKGS" -F "$T/app-resources.apk"
