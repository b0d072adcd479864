#!/bin/bash
# Puts the AARs that target/aar holds into the build, as Android's build would: their classes into
# target/classes, their resources with the app's into the resource table target/resources.ap_, and
# an R class for each library package (the app's own R.java stays as it is).
set -e
cd target
rm -rf aar-x gen && mkdir -p aar-x gen classes
res=() packages=()
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
# aapt 1 reads <item type="id">, not the <id> tag
find aar-x -path '*/res/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ \
    -m -J gen --custom-package androidx.appcompat --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn -d classes $(find gen -name R.java)
