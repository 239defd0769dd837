#!/usr/bin/env python3
"""Writes the library block of pom.xml from tools/android-libs.txt.

Android libraries' POMs often name an AAR as a jar, and Maven takes the nearest version where Android
libraries expect the highest. So the build lists every library flat: this script resolves the closure
of the roots in android-libs.txt from Maven Central the way Gradle does (the highest version wins;
"align GROUP VERSION" lines hold a whole group at one version, "pin G:A:V" lines fix one artifact,
"exclude GROUP" lines leave out a group that only repeats others on Android),
and writes each artifact, with its type and with its own dependencies excluded, between the
android-libs markers of pom.xml. Kotlin's standard library, coroutines and serialization are left to
the BOMs in pom.xml. Run it after editing android-libs.txt: python3 tools/android_libs.py
"""
import os, re, sys, urllib.request
import xml.etree.ElementTree as ET

HERE = os.path.dirname(os.path.abspath(__file__))
POM = os.path.join(HERE, '..', 'pom.xml')
CACHE = os.path.expanduser('~/.cache/android-libs-poms')
REPO = 'https://repo.maven.apache.org/maven2/'
NS = '{http://maven.apache.org/POM/4.0.0}'
MANAGED = re.compile(r'^org\.jetbrains\.kotlin(x)?:(kotlin-stdlib.*|kotlin-reflect|kotlinx-coroutines-.*|kotlinx-serialization-.*)$')
SKIP = re.compile(r'lint|-stubs$|ui-test|test-manifest|ui-tooling$')


def fetch(g, a, v):
    os.makedirs(CACHE, exist_ok=True)
    path = os.path.join(CACHE, f'{g}:{a}:{v}.pom')
    if not os.path.exists(path):
        try:
            data = urllib.request.urlopen(f"{REPO}{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom", timeout=60).read()
        except Exception:
            data = b''
        open(path, 'wb').write(data)
    data = open(path, 'rb').read()
    return ET.fromstring(data) if data else None


def version_key(v):
    return [(1, int(x), '') if x.isdigit() else (0, 0, x) for x in re.split(r'[.-]', v)]


def main():
    roots, align, pins, excluded = [], {}, {}, set()
    for line in open(os.path.join(HERE, 'android-libs.txt')):
        words = line.split('#')[0].split()
        if words and words[0] == 'align':
            align[words[1]] = words[2]
        elif words and words[0] == 'exclude':
            excluded.add(words[1])
        elif words and words[0] == 'pin':
            g, a, v = words[1].split(':')
            pins[(g, a)] = v
        elif words:
            roots.append(tuple(words[0].split(':')))
    best, packaging, missing = {}, {}, []
    queue = list(roots)
    while queue:
        g, a, v = queue.pop()
        v = v.strip('[]()').split(',')[0]
        if (g, a) in pins:
            v = pins[(g, a)]
        elif g in align and fetch(g, a, align[g]) is not None:
            v = align[g]
        if (g, a) in best and version_key(best[(g, a)]) >= version_key(v):
            continue
        root = fetch(g, a, v)
        if root is None:
            missing.append(f'{g}:{a}:{v}')
            continue
        best[(g, a)] = v
        packaging[(g, a)] = root.findtext(NS + 'packaging') or 'jar'
        props = {c.tag[len(NS):]: (c.text or '').strip() for c in root.find(NS + 'properties') or []}
        props['project.version'] = v
        deps = root.find(NS + 'dependencies')
        for d in deps.findall(NS + 'dependency') if deps is not None else []:
            if (d.findtext(NS + 'scope') or 'compile') not in ('compile', 'runtime') or d.findtext(NS + 'optional') == 'true':
                continue
            dg, da, dv = (re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), d.findtext(NS + t) or '')
                          for t in ('groupId', 'artifactId', 'version'))
            if dv and '${' not in dv and not SKIP.search(da) and not MANAGED.match(f'{dg}:{da}') and dg not in excluded:
                queue.append((dg, da, dv))
    for m in missing:
        sys.stderr.write(f'not served: {m}\n')
    lines = []
    for (g, a), v in sorted(best.items()):
        kind = packaging[(g, a)]
        if kind == 'pom' or MANAGED.match(f'{g}:{a}') or any((g, a + s) in best for s in ('-jvm', '-android')):
            continue
        t = '<type>aar</type>' if kind == 'aar' else ''
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}'
                     '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n')
    pom = open(POM).read()
    begin, end = '    <!-- android-libs:begin -->\n', '    <!-- android-libs:end -->'
    pom = pom[:pom.index(begin) + len(begin)] + ''.join(lines) + pom[pom.index(end):]
    open(POM, 'w').write(pom)
    print(f'{len(lines)} libraries written to pom.xml')


main()
