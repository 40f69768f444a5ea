#!/usr/bin/env bash
# generate-sources: unpacks the AARs that Maven resolved, puts their classes on the class path,
# makes R and the resource package with Debian's aapt (see ../shared/android-build.md).
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt" "$T/generated-resources/com/android/tools"
unpack() { # $1 = list file, $2 = where the classes go
  [ -s "$1" ] || return 0
  tr ':' '\n' < "$1" | while read -r aar; do
    [ -n "$aar" ] || continue
    d="$T/aar/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
      if [ -d "$d/res" ]; then # aapt2-only forms that aapt v1 refuses
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr) format="[^"]*" (name="android:)#\1 \2#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
    fi
    echo "$d"
  done
}
main=$(unpack "$T/aars.txt" "$T/classes")
unpack "$T/test-aars.txt" "$T/test-classes" > /dev/null
res=(); pkgs=()
for d in $main; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/aapt" --extra-packages "$extra" -F "$T/app.ap_"
cat > "$T/generated-resources/com/android/tools/test_config.properties" <<P
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=videomedia.rainyphotovideo
P
cp -r "$T/generated-resources/com" "$T/test-classes/"
