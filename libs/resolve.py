#!/usr/bin/env python3
"""Writes libs/pom.xml's dependency list: the whole closure of the roots in libs/roots.txt, one
version per artifact (the highest that is served), each with its own transitive dependencies cut,
so that the clashing exact version ranges of AndroidX POMs never reach Maven's resolver.
Run it after editing libs/roots.txt: python3 libs/resolve.py"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

HERE = os.path.dirname(os.path.abspath(__file__))
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
PINNED = {}  # G:A -> version forced (a root that ends in !)
# older or empty copies of classes that another artifact of the closure holds
DROP = {'com.squareup.okhttp3:okhttp', 'com.squareup.okio:okio', 'com.google.protobuf:protobuf-javalite', 'androidx.room:room-ktx', 'androidx.activity:activity-ktx',
        'androidx.paging:paging-common-jvm'}
SKIP = re.compile(r'^com\.android\.support:|(-lint|kotlin-stdlib-common|kotlin-test|-bom)$|^org\.jetbrains\.kotlin:kotlin-stdlib-jdk')


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]


def pom_path(g, a, v):
    return os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}.pom')


def fetch(g, a, v, ext='pom'):
    p = pom_path(g, a, v)[:-3] + ext
    if not os.path.exists(p):
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:{ext}', '-Dtransitive=false'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    if not os.path.exists(p):  # 3.x's get reads the POM, and fails where it imports a BOM that is not served
        subprocess.run(['mvn', '-q', '-B', 'org.apache.maven.plugins:maven-dependency-plugin:2.8:get',
                        f'-Dartifact={g}:{a}:{v}:{ext}', '-Dtransitive=false'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return os.path.exists(p)


def props_of(root, g, v):
    props = {'project.version': v, 'pom.version': v, 'project.groupId': g}
    pr = root.find(NS + 'properties')
    if pr is not None:
        for e in pr:
            props[e.tag.replace(NS, '')] = (e.text or '').strip()
    return props


def unreadable(g, a, v):
    """True when the POM imports a BOM that is not served: Maven can't read that descriptor (not even
    with its dependencies excluded), so the artifact is copied by maven-dependency-plugin's copy goal
    (3.9.0 reads no descriptor there) instead of being a dependency."""
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = props_of(root, g, v)
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
    for d in root.findall(f'{NS}dependencyManagement/{NS}dependencies/{NS}dependency'):
        if (d.findtext(NS + 'scope') or '').strip() == 'import' and not fetch(
                sub(d.findtext(NS + 'groupId')), sub(d.findtext(NS + 'artifactId')), sub(d.findtext(NS + 'version'))):
            return True
    return False


def deps(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = props_of(root, g, v)
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
    packaging = (root.findtext(NS + 'packaging') or 'jar').strip()
    out = []
    ds = root.find(NS + 'dependencies')
    for d in (ds if ds is not None else []):
        scope = (d.findtext(NS + 'scope') or 'compile').strip()
        if scope not in ('compile', 'runtime') or (d.findtext(NS + 'optional') or '').strip() == 'true':
            continue
        dv = sub(d.findtext(NS + 'version')).strip('[]() ').split(',')[0]
        out.append((sub(d.findtext(NS + 'groupId')), sub(d.findtext(NS + 'artifactId')), dv))
    return packaging, out


def main():
    roots = []
    for line in open(os.path.join(HERE, 'roots.txt')):
        line = line.split('#')[0].strip()
        if line:
            g, a, v = line.split(':')[:3]
            if line.endswith('!'):
                v = v.rstrip('!')
                PINNED[f'{g}:{a}'] = v
            roots.append((g, a, v))
    want = {}   # G:A -> list of versions asked
    seen = set()
    todo = list(roots)
    while todo:
        g, a, v = todo.pop()
        ga = f'{g}:{a}'
        if SKIP.search(ga) or not v or '$' in v:
            continue
        want.setdefault(ga, set()).add(v)
        if (ga, v) in seen:
            continue
        seen.add((ga, v))
        if not fetch(g, a, v):
            continue
        for d in deps(g, a, v)[1]:
            todo.append(d)
    chosen = []
    for ga in sorted(want):
        g, a = ga.split(':')
        vs = [PINNED[ga]] if ga in PINNED else sorted(want[ga], key=vkey, reverse=True)
        for v in vs:
            if os.path.exists(pom_path(g, a, v)):
                packaging = deps(g, a, v)[0]
                if packaging == 'pom':
                    break
                ext = 'aar' if packaging == 'aar' else 'jar'
                if fetch(g, a, v, ext):
                    chosen.append((g, a, v, ext))
                    break
        else:
            print('not served:', ga, sorted(want[ga], key=vkey), file=sys.stderr)
    names = {f'{g}:{a}' for g, a, v, ext in chosen}
    chosen = [c for c in chosen if not ({f'{c[0]}:{c[1]}-android', f'{c[0]}:{c[1]}-jvm'} & names)
              and f'{c[0]}:{c[1]}' not in DROP]
    lines, items = [], []
    for g, a, v, ext in chosen:
        if unreadable(g, a, v):
            items.append(f'                <artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                         f'<type>{ext}</type><destFileName>{g}.{a}.{ext}</destFileName></artifactItem>')
            continue
        t = '<type>aar</type>' if ext == 'aar' else ''
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}'
                     f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    pom = os.path.join(HERE, 'pom.xml')
    text = open(pom).read()
    text = re.sub(r'(<!-- closure: begin -->\n).*?(\s*<!-- closure: end -->)', lambda m: m.group(1) + '\n'.join(lines) + m.group(2), text, flags=re.S)
    text = re.sub(r'(<!-- copied: begin -->\n).*?(\s*<!-- copied: end -->)', lambda m: m.group(1) + '\n'.join(items) + m.group(2), text, flags=re.S)
    open(pom, 'w').write(text)
    print(len(chosen), 'artifacts;', len(items), 'copied without their descriptor')


main()
