#!/usr/bin/env bash
# The Android build steps of an app module, run by Maven in the module's folder (see pom.xml):
# unpacks the AARs that Maven copied to target/aar and target/test-aar, puts their classes on the
# class paths, runs aapt on the app's res with the libraries' res as overlays (ids pinned by the
# app's res/values/public.xml), keeps the libraries' R classes (the app's R is its given R.java),
# and writes Robolectric's test_config.properties.
# Arguments: folders of libraries that come as sources, each with AndroidManifest.xml, res, assets.
set -eu
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
unpack() { # folder of AARs, class folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack $t/aar $t/classes
unpack $t/test-aar $t/test-classes

res=(-S src/main/res) assets=() packages=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
for lib in $t/aar/*/ "$@"; do
  [ -n "$lib" ] && [ -d "$lib/res" ] || continue
  # aapt 1 does not know the <id name="x"/> shorthand
  find "$lib/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  res+=(-S "$lib/res")
  [ -d "$lib/assets" ] && assets+=(-A "$lib/assets")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
done

app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
rm "$t/generated-sources/r/${app//.//}/R.java"

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$app
PROPS
