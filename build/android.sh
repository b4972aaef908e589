#!/usr/bin/env bash
# The Android part of the Maven build, run by exec-maven-plugin from the project's root in generate-sources:
#  1. unpacks the AARs that maven-dependency-plugin copied: their classes into target/aar-classes for kotlinc
#     (which misses nested library classes in its own output folder) and into target/classes for javac and
#     surefire (test ones into target/test-classes); their res/ staged for aapt;
#  2. links src/main/res with the libraries' res by Debian's aapt against its framework-res.apk, giving the R
#     classes and the resource package that Robolectric loads (named in test_config.properties);
#  3. lists the sources for kotlinc, leaving out the <exclude> patterns of maven-compiler-plugin in pom.xml.
set -euo pipefail
t=target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/test-classes $t/aar-classes $t/aar/x $t/generated-sources/r

# 1. AARs. aapt1 rejects the aapt2-only <id name=".."/> tag: the staged copy says <item type="id" .../>.
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for a in $t/aar/$kind/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/x/$(basename "$a" .aar)
    [ "$d/.done" -nt "$a" ] && [ -d $out/META-INF ] && continue
    rm -rf "$d"; unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d $out -x META-INF/MANIFEST.MF
      [ $kind = main ] && unzip -q -o "$j" -d $t/aar-classes -x META-INF/MANIFEST.MF
    done
    mkdir -p $out/META-INF
    if [ -d "$d/res" ]; then
      grep -rlE '<id [^>]*name=' "$d/res" --include='*.xml' | xargs -r sed -i -E \
        's#<id ([^>]*)name="([^"]+)"([^>]*)/>#<item type="id" \1name="\2"\3/>#g' || true
    fi
    touch "$d/.done"
  done
done

# 2. aapt: the app's res first (first wins), then the libraries' in this order.
res="-S src/main/res"
for lib in material android-rate glide firebase-messaging play-services-basement appcompat appcompat-resources \
           constraintlayout coordinatorlayout recyclerview viewpager2 transition fragment cardview core-ktx core \
           lifecycle-runtime lifecycle-viewmodel savedstate; do
  for d in $t/aar/x/$lib-[0-9]*; do [ -d "$d/res" ] && res="$res -S $d/res"; done
done
# androidx.cardview and androidx.lifecycle.viewmodel.savedstate keep their checked-in R classes (ids in public.xml).
extra=androidx.appcompat:androidx.appcompat.resources:androidx.constraintlayout.widget:androidx.coordinatorlayout
extra=$extra:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview
extra=$extra:androidx.savedstate:androidx.transition:androidx.viewpager2:com.bumptech.glide:com.google.android.gms.common
extra=$extra:com.google.android.material:hotchemi.android.rate
rm -rf $t/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -I $fw \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages $extra > $t/aapt.log 2>&1 \
  || { grep -iE 'error' $t/aapt.log | head -40 >&2; exit 1; }
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.obrobex.obrobex
EOF

# 3. kotlinc's sources: every .kt and .java file of the source roots but the excluded ones.
mapfile -t excludes < <(sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml)
: > $t/kotlin-sources.txt
for root in src/main/java stubs/java $t/generated-sources/r; do
  [ -d $root ] || continue
  while IFS= read -r f; do
    rel=${f#$root/}; keep=1
    for p in "${excludes[@]}"; do
      # shellcheck disable=SC2053
      [[ $rel == ${p//\*\*/*} ]] && { keep=0; break; }
    done
    [ $keep = 1 ] && printf '"%s"\n' "$PWD/$f" >> $t/kotlin-sources.txt
  done < <(find $root -name '*.kt' -o -name '*.java' | sort)
done
