#!/usr/bin/env bash
# The build's resource step (run by Maven in generate-sources): merges src/main/res with every AAR's res through
# Debian's aapt into target/resources.ap_, puts each AAR's classes into target/classes, generates the libraries'
# R classes and tells Robolectric where the package is. The app keeps its own R.java: its ids are pinned through
# a public.xml made from it for every name that the resources define.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
GEN=$T/generated-sources/r
rm -rf "$T/aar-x" "$T/aar-res" "$T/public-res" "$GEN"
mkdir -p "$T/aar-res" "$T/public-res/values" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

libs=()
pkgs=()
for a in "$T"/aar/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar-x/$n/
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$T/aar-res/$n"
  # aapt 1 knows the framework of API 29 only.
  find "$T/aar-res/$n" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
  find "$T/aar-res/$n" -path '*/values*/*.xml' -exec perl -pi -e \
    's{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g; s{(<attr\b[^>]*name="android:[^>]*>)}{(my $t = $1) =~ s/\s+format="[^"]*"//; $t}ge' {} +
  find "$T/aar-res/$n" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  libs+=(-S "$T/aar-res/$n")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done

# Pin the first commit's ids: a public.xml entry (and an id item) for each R.java name that the resources define.
# Attrs are left out: aapt 1 puts attrs first (type 0x01), so R.java's attr ids (type 0x04) can't be kept.
python3 - "$T/public-res/values" src/main/java/com/qualanix/artbook/R.java src/main/res "$T"/aar-res/* <<'EOF'
import os, re, sys
out, rjava, dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
defined = set()
for top in dirs:
    for root, _, files in os.walk(top):
        kind = os.path.basename(root).split('-')[0]
        for f in files:
            path = os.path.join(root, f)
            if kind != 'values':
                defined.add((kind, os.path.splitext(os.path.splitext(f)[0])[0]))
            if not f.endswith('.xml'):
                continue
            text = open(path, encoding='utf-8', errors='replace').read()
            for n in re.findall(r'@\+id/([\w.]+)', text) + re.findall(r'<(?:enum|flag)\s[^>]*?name="([^"]+)"', text):
                defined.add(('id', n))
            if kind != 'values':
                continue
            for tag, n in re.findall(r'<(string|color|dimen|bool|integer|style|attr|fraction|string-array|integer-array|array|plurals)\s[^>]*?name="([^"]+)"', text):
                tag = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                defined.add((tag, n))
            for t, n in re.findall(r'<item\s[^>]*?type="(\w+)"[^>]*?name="([^"]+)"', text) + \
                    [(t, n) for n, t in re.findall(r'<item\s[^>]*?name="([^"]+)"[^>]*?type="(\w+)"', text)]:
                defined.add((t, n))
names = {(t, n.replace('.', '_')): n for t, n in defined}
public, ids, kind = [], [], None
for line in open(rjava):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static int (\w+) = (-?\d+);', line)
    if m and kind not in ('attr', 'styleable') and (kind, m.group(1)) in names:
        name = names[(kind, m.group(1))]
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(m.group(2)) & 0xffffffff))
        if kind == 'id':
            ids.append('  <item type="id" name="%s"/>' % name)
open(os.path.join(out, 'public.xml'), 'w').write('<resources>\n' + '\n'.join(public + ids) + '\n</resources>\n')
EOF

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res -S "$T/public-res" "${libs[@]}" \
  --auto-add-overlay --extra-packages "$extra" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
rm -f "$GEN/com/qualanix/artbook/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.qualanix.artbook
EOF
