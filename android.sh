#!/usr/bin/env bash
# Run by Maven before compiling: puts the classes of the AARs in target/aar on the class path,
# then makes R and the resources apk with Debian's aapt, appcompat's resources after the app's.
set -eu
cd target
mkdir -p classes generated-sources/r
for aar in aar/*.aar; do
	(cd aar && jar xf "$(basename "$aar")" classes.jar && cd ../classes && jar xf ../aar/classes.jar)
done
(cd aar && jar xf appcompat-v7.aar res)
aapt package -f -M ../src/main/AndroidManifest.xml -S ../src/main/res -S aar/res --auto-add-overlay \
	--extra-packages android.support.v7.appcompat -I /usr/share/android-framework-res/framework-res.apk \
	-m -J generated-sources/r -F resources.ap_
