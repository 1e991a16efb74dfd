#!/usr/bin/env python3
"""Copies the res/ of every library (../libs/target/aars/*/res) to target/aapt/libres/<library>/ in the
form that Debian's aapt (API 29, aapt 1) reads: folders for platforms newer than 29 are left out;
aapt2's <id>, <font>, <macro> and repeated <attr> of a styleable are written as aapt 1 has them (a macro is
put in where it is used; a parent style or an app: attribute
that no library holds is dropped); platform attributes newer than 29 (NEWER) are taken out of styleables
and resources and written to target/aapt/newer.txt, for restore_attrs.py to put back into R.
Prints one -S argument a library."""
import os, re, shutil, sys

NEWER = {'lStar': 0x0101064c}
here = os.path.dirname(os.path.abspath(__file__))
aars = os.path.join(here, '../libs/target/aars')
out = os.path.join(here, 'target/aapt/libres')
shutil.rmtree(out, ignore_errors=True)
macros = {}
files = []
for lib in sorted(os.listdir(aars)):
    res = os.path.join(aars, lib, 'res')
    if not os.path.isdir(res):
        continue
    for q in os.listdir(res):
        m = re.search(r'-v(\d+)$', q)
        if m and int(m.group(1)) > 29:
            continue
        dst = os.path.join(out, lib, q)
        shutil.copytree(os.path.join(res, q), dst)
        for f in os.listdir(dst):
            if f.endswith('.xml'):
                files.append(os.path.join(dst, f))
    if os.path.isdir(os.path.join(out, lib)):
        print('-S', os.path.join(out, lib))
for f in files:
    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
        macros[m.group(1)] = m.group(2).strip()
styles, attrs = set(), set()
for f in files:
    text = open(f, encoding='utf-8').read()
    styles.update(re.findall(r'<style name="([^"]+)"', text))
    attrs.update(re.findall(r'<attr (?:format="[^"]*" )?name="([^":]+)"', text))
newer = set()
for f in files:
    text = open(f, encoding='utf-8').read()
    orig = text
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<style name="[^"]+") parent="(?:@style/)?([^"@:]+)"',
                  lambda m: m.group(0) if m.group(2) in styles else m.group(1), text)
    text = re.sub(r'<style name="([^"]+)\.[^".]+"(?! parent=)',
                  lambda m: m.group(0) if m.group(1) in styles else m.group(0) + ' parent=""', text)
    text = re.sub(r'<font name="([^"]+)">(.*?)</font>', r'<item name="\1" type="font">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'\s+app:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in attrs else '', text)
    if '/layout' in f or '/xml' in f:
        text = re.sub(r'"@id/', '"@+id/', text)
    text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
    for _ in range(3):
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)

    def styleable(m):
        seen, body = set(), []
        for line in m.group(2).split('\n'):
            a = re.search(r'<attr name="([^"]+)"', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            body.append(line)
        for name in NEWER:
            if f'android:{name}' in seen:
                newer.add(f'{m.group(1).replace(".", "_")} {name} {NEWER[name]:#010x}')
        return f'<declare-styleable name="{m.group(1)}">' + '\n'.join(body) + '</declare-styleable>'
    text = re.sub(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', styleable, text, flags=re.S)
    for name in NEWER:
        text = re.sub(rf'\s*<attr name="android:{name}"\s*/>', '', text)
        text = re.sub(rf'\s+android:{name}="[^"]*"', '', text)
        text = re.sub(rf'\s*<item name="android:{name}">[^<]*</item>', '', text)
    if text != orig:
        open(f, 'w', encoding='utf-8').write(text)
with open(os.path.join(here, 'target/aapt/newer.txt'), 'w') as f:
    f.write(''.join(sorted(l + '\n' for l in newer)))
