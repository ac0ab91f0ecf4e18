FW = /usr/share/android-framework-res/framework-res.apk
SRC = src/main/java/com/Velrenor/MagicForestMaster
IDS = sed 's/ *= */=/' $(1) | grep -o '[A-Za-z_]*=0x[0-9a-f]*' | sort

build/app.apk: src/main/AndroidManifest.xml $(shell find src/main/res $(SRC))
	mkdir -p build/gen
	javac -d build/classes $(SRC)/*.java
	aapt2 compile --dir src/main/res -o build/res.zip
	aapt2 link -I $(FW) --manifest $< --java build/gen -o $@ build/res.zip

.PHONY: test
test: build/app.apk
	aapt2 dump badging $< >build/badging
	# resource ids: aapt2's R holds the committed R's names and ids
	$(call IDS,build/gen/$(SRC:src/main/java/%=%)/R.java) >build/ids
	$(call IDS,$(SRC)/R.java) | diff - build/ids
	# build identity: package, versionCode and versionName are BuildConfig's
	sed -n 's/.*_\(ID\|CODE\|NAME\) = "*\([^";]*\).*/\2/p' $(SRC)/BuildConfig.java \
	  | xargs printf "package: name='%s' versionCode='%s' versionName='%s' " >build/identity
	grep -qFf build/identity build/badging
	# launcher entry: the engine's player activity, labelled Program
	grep -q "^launchable-activity: name='com.unity3d.player.UnityPlayerActivity'" build/badging
	grep -q "^application-label:'Program'" build/badging
	@echo "test: 3 passed, 0 failed"
