#!/usr/bin/env python3
"""Grows ../exclude.txt until the build compiles: runs `mvn compile` on the app, adds every source
file that kotlinc or javac reports an error in, and repeats. Files that compile stay in the build.
With --retry, first takes back every excluded file (but those whose line gives a reason after #) and starts over (slow: use it after a part has
landed, to see which excluded files now compile).  Usage: python3 app/exclude-failing.py [--retry]"""
import os, re, shutil, subprocess, sys

here = os.path.dirname(os.path.abspath(__file__))
root = os.path.dirname(here)
excl_path = os.path.join(root, 'exclude.txt')
src = os.path.join(here, 'target/sources/')
ERR = re.compile(r'(?:^e: file://|^\[ERROR\] (?:file://)?)' + re.escape(src) + r'(\S+?\.(?:kt|java))[:\[]')


def read():
    lines = open(excl_path).read().splitlines() if os.path.exists(excl_path) else []
    return lines, {l.split('#')[0].strip(): l for l in lines if l.split('#')[0].strip()}


def write(head, files):
    with open(excl_path, 'w') as f:
        f.write('\n'.join(head) + '\n' + '\n'.join(kept.get(p, p) for p in sorted(files)) + '\n')


head = [l for l in read()[0] if l.startswith('#')]
kept = {p: l for p, l in read()[1].items() if '#' in l}  # left out on purpose, with the reason: never retried
files = set(kept) if '--retry' in sys.argv else set(read()[1])
stubs = os.path.join(root, 'stubs')
for n in range(1, 60):
    write(head, files)
    shutil.rmtree(os.path.join(here, 'target', 'classes'), ignore_errors=True)  # no stale classes of excluded files
    r = subprocess.run(['mvn', '-o', '-B', '-f', os.path.join(here, 'pom.xml'), 'compile'], capture_output=True, text=True)
    if os.environ.get('ROUND_LOGS'):  # keep each round's errors (a directory), to read them all later
        open(os.path.join(os.environ['ROUND_LOGS'], f'round{n}.log'), 'w').write(r.stdout)
    bad = {m.group(1) for line in r.stdout.splitlines() for m in [ERR.search(line)] if m}
    bad = {b for b in bad if os.path.exists(os.path.join(root, 'src/main/java', b))}
    print(f'round {n}: {len(bad)} more files with errors, {len(files) + len(bad)} excluded', flush=True)
    if r.returncode == 0:
        break
    if not bad:
        print('\n'.join(l for l in r.stdout.splitlines() if 'ERROR' in l or l.startswith('e:'))[:5000])
        sys.exit(1)
    files |= bad
