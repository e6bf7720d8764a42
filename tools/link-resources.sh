#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into target/aars: its classes go onto the class path (target/classes),
# its res folder joins the resource link. aapt then links src/main/res with them into one R per package
# and target/resources.ap_, which Robolectric loads.
set -e
base=$1
cd "$base/target"
mkdir -p classes generated-sources/r
res=''
pkgs='com.dordaro.xdz.game:com.dordaro.xdz.zx:com.dorsavia.my:com.dorsavia.szsy.community'
for aar in aars/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # an empty jar holds nothing
        if [ -f "$jar" ] && zipinfo -1 "$jar" > /dev/null 2>&1; then unzip -qo "$jar" -d classes; fi
    done
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then pkgs="$pkgs:$pkg"; fi
done
rm -rf classes/META-INF
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ --extra-packages "$pkgs"
