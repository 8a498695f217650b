#!/usr/bin/env bash
# Run by exec-maven-plugin (execution "aapt", phase generate-sources), after maven-dependency-plugin
# copied every AAR to target/aars/main (compile+runtime scope) and target/aars/test (test scope).
#  1. unpack each AAR; its classes.jar (+ libs/*.jar) goes into target/classes (main) or target/test-classes (test-only)
#  2. patch AAR res for Debian's aapt (v1, Android 10 / API 29)
#  3. aapt: app res + every AAR res (as overlays) -> R.java for the app, each AAR package and each other R package
#     the code imports, and target/resources.ap_
set -euo pipefail
BASEDIR="$1"; BUILD="$2"; FRAMEWORK_RES="$3"
GEN="$BUILD/generated-sources/aapt"
APK="$BUILD/resources.ap_"
mkdir -p "$GEN" "$BUILD/classes" "$BUILD/test-classes"

res_args=(-S "$BASEDIR/src/main/res")
# R packages that the code imports besides the app's own (one resource table, as a merged app has)
extra_pkgs=(com.daltedex.lottery com.daltedex.module_callershow com.daltedex.permission com.daltedex.eden
            com.daltedex.ezdist daltedex.bbase.daemon com.qq.e)

unjar() {  # keep META-INF (*.kotlin_module is needed by kotlinc) but not MANIFEST.MF
  unzip -q -o "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 2> >(grep -v 'excluded filename not matched' >&2 || true)
}

unpack() {   # $1 = folder of .aar files, $2 = where their classes go, $3 = main|test
  local dir="$1" dest="$2" kind="$3" aar name out pkg j
  [ -d "$dir" ] || return 0
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"
    if [ "$kind" = test ] && [ -e "$BUILD/aars/main/$name.aar" ]; then continue; fi
    out="$dir/$name"
    rm -rf "$out"; mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unjar "$out/classes.jar" "$dest"
    if [ -d "$out/libs" ]; then for j in "$out"/libs/*.jar; do [ -e "$j" ] && unjar "$j" "$dest"; done; fi
    if [ -d "$out/res" ]; then
      # (a) aapt v1 does not know <id name=".."/>; (b) android:lStar (API 31) is not in framework-res (API 29)
      find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    fi
    if [ "$kind" = main ]; then
      if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi
      pkg="$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
      [ -n "$pkg" ] && extra_pkgs+=("$pkg")
    fi
  done
}
unpack "$BUILD/aars/main" "$BUILD/classes" main
unpack "$BUILD/aars/test" "$BUILD/test-classes" test

asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$(IFS=:; echo "${extra_pkgs[*]}")" \
  -J "$GEN" -F "$APK"
echo "aapt: wrote $APK and R for: app ${extra_pkgs[*]}"
