#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project root. Unpacks the AARs that maven-dependency-plugin
# copied to target/aars-main and target/aars-test, puts their classes on the compile and test class
# paths, links the app's resources with the libraries' through Debian's aapt, writes R for the app and
# for every library package, and hands the linked resources to Robolectric.
set -euo pipefail
T=target
APP=com.dorrora.quicklogin.emailonline
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Packages whose R classes the code imports though the resources are the app's own.
FOREIGN="com.google.android.adslib com.calldorado.android com.microsoft.identity.msal com.applovin.mediation.adapters.facebook"

rm -rf "$T/aar" "$T/android"
mkdir -p "$T/aar" "$T/android" "$T/classes" "$T/test-classes/com/android/tools" "$T/build-src"

packages=""
res_args=()
for scope in main test; do
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for f in "$T/aars-$scope"/*.aar; do
    [ -f "$f" ] || continue
    d="$T/aar/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest" || [ $? -eq 1 ]; fi  # 1: warnings (an empty jar)
    done
    if [ "$scope" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt 1 knows API 29: drop the folders of newer APIs and rewrite what it can't read.
      find "$d/res" -maxdepth 1 -type d \( -name '*-v3?' -o -name '*-v4?' \) -exec rm -rf {} +
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
      find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$d/res")
    fi
    if [ -f "$d/AndroidManifest.xml" ] && [ -d "$d/res" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      packages="$packages $p"
    fi
  done
done

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -J "$T/generated-sources/r" -F "$T/android/resources.ap_"

# The app's R, with nested classes left open so that each other package's R can extend them.
appdir="$T/build-src/${APP//.//}"
mkdir -p "$appdir"
sed 's/public static final class/public static class/' "$T/generated-sources/r/${APP//.//}/R.java" > "$appdir/R.java"
classes=$(sed -n 's/^    public static class \([A-Za-z_]*\) {/\1/p' "$appdir/R.java")
for p in $packages $FOREIGN; do
  [ "$p" = "$APP" ] && continue
  dir="$T/build-src/${p//.//}"; mkdir -p "$dir"
  {
    echo "package $p;"
    echo "public final class R {"
    for c in $classes; do echo "    public static final class $c extends $APP.R.$c {}"; done
    echo "}"
  } > "$dir/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/android/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP
EOF
