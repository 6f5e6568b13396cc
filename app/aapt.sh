#!/bin/bash
# Makes R (for the app and the libraries whose ids the code reads) and the resource table with Debian's aapt.
# usage: aapt.sh ROOT GEN_DIR RESOURCES_AP_
set -e
ROOT="$1"; GEN="$2"; OUT="$3"
LIBRES="$ROOT/aars/target/res"
mkdir -p "$GEN" "$(dirname "$OUT")"
ASSETS=(); [ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$GEN" -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" -S "$LIBRES/appcompat-v7" -S "$LIBRES/design" -S "$LIBRES/recyclerview-v7" -S "$LIBRES/transition" -S "$LIBRES/swipelayout" -S "$LIBRES/filedownloader" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$OUT" "${ASSETS[@]}" \
  --extra-packages com.yyydjk.library:com.quavenia.ui:com.example.httplib:android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.transition:com.daimajia.swipe:com.liulishuo.filedownloader
