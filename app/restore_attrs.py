#!/usr/bin/env python3
"""Puts the platform attributes newer than aapt's API 29 that libres.py took out (target/aapt/newer.txt:
styleable, name, id) back into the R class that aapt made: the id goes into the styleable's array
(kept sorted, as obtainStyledAttributes wants), X_android_NAME is added, and the indexes after it
move up by one, so that every R field that a library reads exists.  Usage: restore_attrs.py R.java"""
import glob, os, re, sys

here = os.path.dirname(os.path.abspath(__file__))
wanted = [l.split() for l in open(os.path.join(here, 'target/aapt/newer.txt')) if l.strip()]
for path in sys.argv[1:]:
    src = open(path, encoding='utf-8').read()
    for sty, name, hexid in wanted:
        ident = int(hexid, 16)
        pat = r'public static final int\[\] ' + re.escape(sty) + r'\s*=\s*\{([^}]*)\};'
        m = re.search(pat, src)
        if not m:
            continue
        arr = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        pos = sum(1 for x in arr if x < ident)
        arr.insert(pos, ident)
        src = re.sub(r'(public static final int ' + re.escape(sty) + r'_\w+\s*=\s*)(\d+);',
                     lambda f: f'{f.group(1)}{int(f.group(2)) + (int(f.group(2)) >= pos)};', src)
        m = re.search(pat, src)
        src = (src[:m.start()] + f'public static final int[] {sty} = {{ ' + ', '.join('0x%08x' % x for x in arr)
               + f' }};\n        public static final int {sty}_android_{name} = {pos};' + src[m.end():])
    open(path, 'w', encoding='utf-8').write(src)
