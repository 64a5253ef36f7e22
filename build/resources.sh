#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aars, puts their classes on the class path (target/classes; test-only AARs in
# target/test-classes), then has Debian's aapt make R for the app and the resource APK that
# Robolectric reads, and writes each library's R from its R.txt with the app's values.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/r" "$T/classes" "$T/test-classes" "$T/assets"

res_args=()
for aar in "$T"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$T/aars/main/$name.aar" ]; then classes="$T/classes"; else classes="$T/test-classes"; fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ] && [ -f "$T/aars/main/$name.aar" ]; then
        # Forms that aapt v1 rejects: <id name=".."/>, a format on a framework attr in a
        # declare-styleable, and @id/x used in a layout before it is defined.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" \
    -J "$T/generated-sources/r" --output-text-symbols "$T/r" \
    -F "$T/resources.ap_"

# One R per library package, from the library's R.txt, with the values of the app's R.txt
for dir in "$T"/aar/*/; do
    [ -s "$dir/R.txt" ] && [ -f "$T/aars/main/$(basename "$dir").aar" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ "$pkg" = com.garsalin.foryou ] && continue
    out="$T/generated-sources/r/${pkg//.//}/R.java"
    [ -f "$out" ] && continue
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
        FNR == NR { key = $2 " " $3; $1 = $2 = $3 = ""; sub(/^ +/, ""); value[key] = $0; next }
        ($2 " " $3) in value {
            t = $2
            if (!(t in body)) order[++n] = t
            body[t] = body[t] "        public static " ($1 == "int[]" ? "final int[] " : "final int ") $3 " = " value[$2 " " $3] ";\n"
        }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", order[i], body[order[i]]
            print "}"
        }' "$T/r/R.txt" "$dir/R.txt" > "$out"
done
