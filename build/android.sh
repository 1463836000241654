#!/bin/sh
# Called by the pom in generate-sources: unpacks the AARs that Maven copied to $1/aar (main ones
# into $1/classes, test ones into $1/test-classes), then runs Debian's aapt over the app's and
# the AARs' resources to make R (in $1/generated-sources/r) and the resource apk Robolectric reads.
set -e
target=$1
cd "$(dirname "$0")/.."
res="-S src/main/res"
packages=""
for kind in main test; do
    classes=$target/classes
    if [ $kind = test ]; then classes=$target/test-classes; fi
    mkdir -p "$classes"
    for aar in "$target"/aar/$kind/*.aar; do
        [ -f "$aar" ] || continue
        dir=${aar%.aar}
        rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; fi
        done
        if [ $kind = main ] && [ -d "$dir/res" ]; then
            res="$res -S $dir/res"
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
            packages="$packages${packages:+:}$package"
        fi
    done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
    $res -A src/main/assets -I "$2" -F "$target/resources.ap_" --extra-packages "$packages"
