#!/usr/bin/env bash
# Build step run by Maven (generate-sources): prepares what the compilers and Robolectric need.
#  1. target/src-built: src/main/java less the files listed in build/excluded-sources.txt.
#  2. Each AAR of target/aars: classes.jar (and libs/*.jar) unpacked once into target/aar-classes, which is
#     copied afresh into target/classes for every build (no class of an earlier compile stays behind);
#     res/ and manifest kept.
#  3. Debian's aapt compiles src/main/res + assets + the libraries' res into target/resources.ap_ and the R classes.
#  4. Robolectric's test_config.properties points at that resource APK.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do command -v $tool >/dev/null || { echo "missing $tool: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f $FRAMEWORK ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

rm -rf $T/src-built && mkdir -p $T/src-built
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > $T/all-sources.txt
sed -e '/^\s*#/d' -e '/^\s*$/d' build/excluded-sources.txt | sort > $T/excluded.txt
comm -23 $T/all-sources.txt $T/excluded.txt > $T/built-sources.txt
tar -C src/main/java -cf - -T $T/built-sources.txt | tar -C $T/src-built -xf -

mkdir -p $T/aar $T/aar-classes
packages=()
resdirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*.jar' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $T/aar-classes
    done
    # aapt v1 knows no <id name=".."/> tag of newer libraries, and its framework (Android 10) no attrs of API 31+
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v3[1-9].*' -exec rm -rf {} +
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $T/classes && cp -a $T/aar-classes $T/classes
# The in-tree ad SDKs' own R classes.
packages+=(io.dorritro.nextsdk com.dorritro.inappsdk)
extra=$(printf '%s
' "${packages[@]}" | sort -u | paste -sd: -)

stamp=$T/resources.ap_
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars -newer $stamp -print -quit)" ]; then
  echo "resources up to date"
else
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  # -0 webp: the stickers stay uncompressed, so StickerContentProvider can hand them out as file descriptors
  aapt package -f -m --auto-add-overlay -0 webp \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
    -I $FRAMEWORK --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.ap_ > $T/aapt.log 2>&1 || { grep -v 'nothing matches overlay' $T/aapt.log >&2; exit 1; }
  grep -v 'nothing matches overlay' $T/aapt.log || true
fi

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.fendelin.hebrewcalendar2
PROPS
