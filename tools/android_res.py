#!/usr/bin/env python3
"""Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).

Usage: android_res.py BASEDIR TARGET FRAMEWORK_RES_APK

1. Unpacks every AAR that Maven copied to TARGET/aar-files into TARGET/aar, and puts its classes
   (classes.jar, libs/*.jar) into TARGET/classes.
2. Copies each AAR's res/ to TARGET/android-res/lib, leaving out what Debian's aapt (API 29) cannot
   read: newer android: attributes and references, aapt2-only tags, -v30+ folders.
3. Runs aapt over src/main/res and the library res: the resource table TARGET/android-res/resources.ap_
   (with src/main/assets) and the symbol list R.txt.
4. Writes the R class of every package that the code names (import x.y.R, x.y.R.type, or R in its own
   package) with all symbols, and each library's R with the symbols of its own R.txt; compiles them
   into TARGET/classes.
5. Writes com/android/tools/test_config.properties for Robolectric into TARGET/test-classes.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE, TARGET, FRAMEWORK = sys.argv[1:4]
SRC_DIRS = [os.path.join(BASE, d) for d in ('src/main/java', 'src/test/java', 'stubs')]
RES = os.path.join(BASE, 'src/main/res')
ASSETS = os.path.join(BASE, 'src/main/assets')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
AAR = os.path.join(TARGET, 'aar')
OUT = os.path.join(TARGET, 'android-res')
CLASSES = os.path.join(TARGET, 'classes')
ANDROID = '{http://schemas.android.com/apk/res/android}'
AAPT_NS = '{http://schemas.android.com/aapt}'
for prefix, uri in (('android', ANDROID[1:-1]), ('app', 'http://schemas.android.com/apk/res-auto'),
                    ('tools', 'http://schemas.android.com/tools'), ('aapt', AAPT_NS[1:-1])):
    ET.register_namespace(prefix, uri)
VALUE_TAGS = {'string', 'string-array', 'array', 'integer-array', 'plurals', 'color', 'dimen', 'bool',
              'integer', 'fraction', 'drawable', 'item', 'style', 'attr', 'declare-styleable', 'eat-comment',
              'skip', 'add-resource', 'public'}


def tree_stamp(*roots):
    h = hashlib.sha1()
    for root in roots:
        if os.path.isfile(root):
            h.update(f'{root}:{os.stat(root).st_mtime_ns}\n'.encode())
        for d, dirs, files in os.walk(root):
            dirs.sort()
            for f in sorted(files):
                p = os.path.join(d, f)
                st = os.stat(p)
                h.update(f'{p}:{st.st_size}:{st.st_mtime_ns}\n'.encode())
    return h.hexdigest()


def aars():
    files = os.path.join(TARGET, 'aar-files')
    libs = []
    for f in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        lib = os.path.join(AAR, f[:-4])
        if not os.path.isdir(lib):
            with zipfile.ZipFile(os.path.join(files, f)) as z:
                z.extractall(lib, [n for n in z.namelist() if n.startswith(('classes.jar', 'libs/', 'res/', 'assets/'))
                                   or n in ('R.txt', 'AndroidManifest.xml')])
        libs.append(lib)
    return libs


def unpack_classes(libs):
    stamp_file = os.path.join(OUT, 'classes.stamp')
    stamp = tree_stamp(*libs)
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp and os.path.isdir(CLASSES):
        return
    for lib in libs:
        jars = [os.path.join(lib, 'classes.jar')]
        if os.path.isdir(os.path.join(lib, 'libs')):
            jars += [os.path.join(lib, 'libs', j) for j in sorted(os.listdir(os.path.join(lib, 'libs')))]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    names = [n for n in z.namelist() if not n.endswith('module-info.class')]
                    z.extractall(CLASSES, names)
    open(stamp_file, 'w').write(stamp)


def framework_names():
    cache = os.path.join(OUT, 'framework-names.txt')
    if not os.path.exists(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+):', dump)))
        open(cache, 'w').write('\n'.join(names))
    return set(open(cache).read().split())


def sanitize_libs(libs, known):
    """Copies each library's res, leaving out what aapt of API 29 cannot read."""
    ref = re.compile(r'[@?]\*?android:(?:(\w+)/)?([\w.]+)')

    def refs_ok(text):
        for typ, name in ref.findall(text or ''):
            if f'{typ or "attr"}/{name}' not in known:
                return False
        return True

    def attr_ok(name):
        return not name.startswith('android:') or f'attr/{name[8:]}' in known

    def clean_values(root):
        for el in list(root):
            if el.tag == 'id':  # <id name="x"/> is <item type="id" name="x"/> for aapt of API 29
                el.tag = 'item'
                el.set('type', 'id')
            if el.tag not in VALUE_TAGS:
                root.remove(el)
                continue
            if el.tag == 'declare-styleable':
                seen = set()
                for a in list(el):
                    n = a.get('name', '')
                    if a.tag != 'attr' or n in seen or not attr_ok(n):
                        el.remove(a)
                    elif n.startswith('android:'):
                        a.attrib.pop('format', None)
                    seen.add(n)
            elif el.tag == 'style':
                if not refs_ok(el.get('parent')):
                    el.attrib.pop('parent')
                for it in list(el):
                    if not attr_ok(it.get('name', '')) or not refs_ok(it.text):
                        el.remove(it)
            elif el.tag in ('string-array', 'array', 'integer-array', 'plurals'):
                for it in list(el):
                    if not refs_ok(it.text):
                        el.remove(it)
            elif not refs_ok(el.text) or (el.tag == 'attr' and not attr_ok(el.get('name', ''))):
                root.remove(el)
            elif el.tag == 'dimen' and (el.text or '').strip().endswith('%'):
                el.tag = 'item'
                el.attrib.update(type='dimen', format='fraction')

    def clean_xml(el):
        for k in list(el.attrib):
            if (k.startswith(ANDROID) and f'attr/{k[len(ANDROID):]}' not in known) or not refs_ok(el.attrib[k]):
                del el.attrib[k]
            elif el.attrib[k].startswith('@id/'):
                el.attrib[k] = '@+id/' + el.attrib[k][4:]
        for child in list(el):
            if child.tag == AAPT_NS + 'attr':
                el.remove(child)
            else:
                clean_xml(child)

    def expand(el, macros):
        for k, v in el.attrib.items():
            el.attrib[k] = macro.sub(lambda m: macros.get(m.group(1), m.group(0)), v)
        if el.text:
            el.text = macro.sub(lambda m: macros.get(m.group(1), m.group(0)), el.text)
        for child in el:
            expand(child, macros)

    macro = re.compile(r'@macro/(\w+)')
    out_dirs = []
    for lib in libs:
        src = os.path.join(lib, 'res')
        if not os.path.isdir(src) or not os.listdir(src):
            continue
        macros = {}
        for d in os.listdir(src):
            if d.startswith('values'):
                for f in os.listdir(os.path.join(src, d)):
                    for el in ET.parse(os.path.join(src, d, f)).getroot().iter('macro'):
                        macros[el.get('name')] = (el.text or '').strip()
        for _ in range(3):
            macros = {k: macro.sub(lambda m: macros.get(m.group(1), m.group(0)), v) for k, v in macros.items()}
        dst = os.path.join(OUT, 'lib', os.path.basename(lib), 'res')
        out_dirs.append(dst)
        for d in sorted(os.listdir(src)):
            m = re.search(r'-v(\d+)$', d)
            if m and int(m.group(1)) > 29:
                continue
            os.makedirs(os.path.join(dst, d), exist_ok=True)
            for f in sorted(os.listdir(os.path.join(src, d))):
                sp, dp = os.path.join(src, d, f), os.path.join(dst, d, f)
                if not f.endswith('.xml'):
                    shutil.copyfile(sp, dp)
                    continue
                tree = ET.parse(sp)
                expand(tree.getroot(), macros)
                if d.startswith('values'):
                    clean_values(tree.getroot())
                else:
                    clean_xml(tree.getroot())
                tree.write(dp, encoding='utf-8', xml_declaration=True)
    return out_dirs


def parse_symbols(path):
    """R.txt -> {type: {name: value}}, with styleable arrays as lists."""
    syms = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, typ, name, value = parts
        value = value.strip()
        if kind == 'int[]':
            value = [int(v, 16) if v.strip().startswith('0x') else int(v) for v in value.strip('{} ').split(',') if v.strip()]
        else:
            value = int(value, 0)
        syms.setdefault(typ, {})[name] = value
    return syms


def java_r(package, syms):
    out = [f'package {package};\n\npublic final class R {{\n    private R() {{}}\n']
    for typ in sorted(syms):
        out.append(f'    public static final class {typ} {{\n        private {typ}() {{}}\n')
        for name, v in syms[typ].items():
            if isinstance(v, list):
                out.append(f'        public static final int[] {name} = {{{", ".join(hex(x) for x in v)}}};\n')
            else:
                out.append(f'        public static final int {name} = {hex(v)};\n')
        out.append('    }\n')
    out.append('}\n')
    return ''.join(out)


def library_r(lib_syms, merged):
    """A library's own symbols with the merged ids; styleables re-sorted by attribute id."""
    out = {}
    for typ, entries in lib_syms.items():
        if typ != 'styleable':
            out[typ] = {n: merged.get(typ, {}).get(n, 0) for n in entries}
            continue
        arrays = {n: v for n, v in entries.items() if isinstance(v, list)}
        res = {}
        for sname, old_ids in arrays.items():
            children = []
            for n, idx in entries.items():
                if isinstance(idx, int) and n.startswith(sname + '_') and idx < len(old_ids):
                    if n in arrays:
                        continue
                    aid = old_ids[idx]
                    if aid >> 24 != 0x01:
                        aid = merged.get('attr', {}).get(n[len(sname) + 1:], aid)
                    children.append((aid, n))
            children.sort()
            res[sname] = [a for a, _ in children]
            for i, (_, n) in enumerate(children):
                res[n] = i
        out[typ] = res
    return out


def r_packages():
    pkgs = set()
    imp = re.compile(r'^import\s+([\w.]+)\.R(?:\.\w+)?(?:\s+as\s+\w+)?\s*;?\s*$', re.M)
    fq = re.compile(r'\b([a-z]\w*(?:\.\w+)+)\.R\.(?:anim|animator|array|attr|bool|color|dimen|drawable|font|fraction|id|integer|interpolator|layout|menu|mipmap|plurals|raw|string|style|styleable|transition|xml)\.')
    bare = re.compile(r'(?<![\w.])R\.(?:anim|array|attr|bool|color|dimen|drawable|id|integer|layout|mipmap|raw|string|style|styleable|xml|font|menu)\.')
    for root in SRC_DIRS:
        for d, _, files in os.walk(root):
            for f in files:
                if not f.endswith(('.kt', '.java')):
                    continue
                src = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                pkgs.update(imp.findall(src))
                pkgs.update(p for p in fq.findall(src) if not p.startswith('android.'))
                m = re.search(r'^\s*package\s+([\w.]+)', src, re.M)
                if m and bare.search(src) and not re.search(r'^import\s+[\w.]+\.R\b', src, re.M):
                    pkgs.add(m.group(1))
    pkgs.discard('android')
    return pkgs


def main():
    os.makedirs(OUT, exist_ok=True)
    os.makedirs(CLASSES, exist_ok=True)
    libs = aars()
    unpack_classes(libs)
    packages = r_packages()
    stamp = hashlib.sha1((tree_stamp(RES, ASSETS, *[os.path.join(l, 'res') for l in libs]) + tree_stamp(MANIFEST)
                          + ','.join(sorted(packages)) + ','.join(libs) + open(__file__).read()).encode()).hexdigest()
    stamp_file = os.path.join(OUT, 'res.stamp')
    apk = os.path.join(OUT, 'resources.ap_')
    if not (os.path.exists(stamp_file) and open(stamp_file).read() == stamp and os.path.exists(apk)):
        build(libs, packages, apk)
        open(stamp_file, 'w').write(stamp)
    props_dir = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(props_dir, exist_ok=True)
    with open(os.path.join(props_dir, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\nandroid_resource_apk={apk}\n'
                f'android_merged_assets={ASSETS}\nandroid_custom_package=com.prinodex\n')


def build(libs, packages, apk):
    shutil.rmtree(os.path.join(OUT, 'lib'), ignore_errors=True)
    lib_res = sanitize_libs(libs, framework_names())
    gen = os.path.join(OUT, 'aapt-java')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
           '-I', FRAMEWORK, '-J', gen, '--output-text-symbols', OUT, '-F', apk]
    if os.path.isdir(RES):
        cmd += ['-S', RES]
    for d in lib_res:
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    merged = parse_symbols(os.path.join(OUT, 'R.txt'))
    rdir = os.path.join(OUT, 'r-java')
    shutil.rmtree(rdir, ignore_errors=True)
    sources = {}
    lib_pkgs = {}
    for lib in libs:
        man, rtxt = os.path.join(lib, 'AndroidManifest.xml'), os.path.join(lib, 'R.txt')
        if os.path.exists(man) and os.path.exists(rtxt):
            pkg = ET.parse(man).getroot().get('package')
            syms = lib_pkgs.setdefault(pkg, {})
            for typ, entries in parse_symbols(rtxt).items():
                syms.setdefault(typ, {}).update(entries)
    for pkg, syms in lib_pkgs.items():
        if syms:
            sources[pkg] = java_r(pkg, library_r(syms, merged))
    app_pkg = ET.parse(MANIFEST).getroot().get('package')
    for pkg in packages | {app_pkg}:
        if pkg not in lib_pkgs or not lib_pkgs[pkg]:
            sources[pkg] = java_r(pkg, merged)
    files = []
    for pkg, text in sources.items():
        d = os.path.join(rdir, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        files.append(os.path.join(d, 'R.java'))
        open(files[-1], 'w').write(text)
    argfile = os.path.join(OUT, 'r-files.txt')
    open(argfile, 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-J-Xmx1g', '-nowarn', '-encoding', 'UTF-8', '--release', '17',
                        '-d', CLASSES, '@' + argfile], capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('javac of the R classes failed')


main()
