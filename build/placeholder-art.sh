#!/usr/bin/env bash
# Makes the placeholder art that the code sets by R.drawable (issue 24): one solid shape per PNG, in the colour
# of the shape XML it replaced, at xhdpi (2 px a dp) under src/main/res/drawable-xhdpi. Rounded rectangles that
# get stretched over buttons are nine-patches (corners kept, middle stretched, no padding).
# Needs ImageMagick 6 (/usr/bin/convert). Run from the project folder; the PNGs are committed, the build doesn't run it.
set -euo pipefail
OUT=src/main/res/drawable-xhdpi
IM=/usr/bin/convert
mkdir -p "$OUT"
png() { local out=$1; shift; "$IM" "$@" -strip -define png:exclude-chunks=date,time "PNG32:$OUT/$out"; }
# name shape colour (ImageMagick: #RRGGBB or #RRGGBBAA, alpha last) width-dp height-dp [corner-dp]
while read -r name shape colour w h r; do
  [ -n "$name" ] || continue
  W=$((w * 2)); H=$((h * 2))
  case $shape in
    rect) png "$name.png" -size ${W}x${H} "xc:$colour" ;;
    oval) png "$name.png" -size ${W}x${H} xc:none -fill "$colour" \
            -draw "ellipse $((W / 2)),$((H / 2)) $((W / 2)),$((H / 2)) 0,360" ;;
    round9) R=$((r * 2))
      # the shape, then a 1 px frame: black on the top and left edges across the straight middle (what stretches),
      # on the bottom and right edges across the whole (the content area: no padding)
      png "$name.9.png" -size ${W}x${H} xc:none -fill "$colour" -draw "roundrectangle 0,0 $((W - 1)),$((H - 1)) $R,$R" \
          -bordercolor none -border 1 +antialias -fill black \
          -draw "line $((R + 1)),0 $((W - R)),0" -draw "line 0,$((R + 1)) 0,$((H - R))" \
          -draw "line 1,$((H + 1)) $W,$((H + 1))" -draw "line $((W + 1)),1 $((W + 1)),$H" ;;
  esac
done <<'LIST'
background rect #3F51B5 24 24
bg_btn round9 #E91E63 32 32 8
blue_mosoic rect #1E88E5 24 24
border_black_view rect #FFFFFF33 8 8
border_view rect #FF4081 8 8
erase oval #BDBDBD 24 24
erase_selected oval #FFFFFF 24 24
ic_adjust_two rect #66BB6A 24 24
ic_blur_two oval #90A4AE 24 24
ic_filter_two oval #FF7043 24 24
ic_paint_two rect #EF5350 24 24
ic_splash_two oval #AB47BC 24 24
ic_sticker_two oval #FFCA28 24 24
ic_text_two rect #42A5F5 24 24
load rect #E0E0E0 24 24
mosaic rect #8D6E63 24 24
none oval #FF00FF 24 24
rate_btn round9 #FFC107 32 32 8
star_fill oval #FFC107 32 32
star_rates oval #BDBDBD 32 32
tab_selected_background round9 #3F51B5 32 32 12
LIST
