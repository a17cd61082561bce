#!/usr/bin/env python3
"""Stages the build: prepare.py BUILD_DIR [--package=NAME] [AAR ...]

1. Copies src/main/java and each stubs/<library>/ folder into BUILD_DIR/staged/java, less the
   paths and patterns of build/out-list.txt (what does not compile yet).
2. Unpacks each AAR: its classes.jar and libs/*.jar into BUILD_DIR/classes, its res/ for aapt.
3. Runs Debian's aapt: the resource apk BUILD_DIR/resources.ap_ and the R classes of the app,
   of the AARs and of the packages in build/r-packages.txt, into the staged sources.
4. Writes Robolectric's test_config.properties, which points at that apk and the manifest.
With --package=NAME (another app built from the same sources, such as the business app) the
manifest's package is renamed to NAME in BUILD_DIR/AndroidManifest.xml, which aapt and
Robolectric read; the R classes stay in the manifest's own package.
"""
import fnmatch, os, shutil, subprocess, sys, zipfile, re

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
out = os.path.abspath(sys.argv[1])
aars = [a for a in sys.argv[2:] if a.endswith('.aar')]
package = ''.join(a[len('--package='):] for a in sys.argv[2:] if a.startswith('--package='))
staged = os.path.join(out, 'staged', 'java')
classes = os.path.join(out, 'classes')


def patterns(name):
    path = os.path.join(root, 'build', name)
    if not os.path.exists(path):
        return []
    lines = (l.split('#', 1)[0].strip() for l in open(path, encoding='utf-8'))
    return [l for l in lines if l]


def excluded(rel, pats):
    for p in pats:
        if p.endswith('/'):
            p += '**'
        if p.endswith('/**') and (rel + '/').startswith(p[:-2]):
            return True
        if fnmatch.fnmatchcase(rel, p):
            return True
    return False


def stage_sources():
    pats = patterns('out-list.txt')
    roots = [os.path.join(root, 'src', 'main', 'java')]
    stubs = os.path.join(root, 'stubs')
    if os.path.isdir(stubs):
        roots += sorted(os.path.join(stubs, d) for d in os.listdir(stubs)
                        if os.path.isdir(os.path.join(stubs, d)))
    wanted = {}
    for r in roots:
        main = r == roots[0]
        for d, _, files in os.walk(r):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                src = os.path.join(d, f)
                rel = os.path.relpath(src, r).replace(os.sep, '/')
                if main and excluded(rel, pats):
                    continue
                wanted[rel] = src
    for d, _, files in os.walk(staged):
        for f in files:
            p = os.path.join(d, f)
            rel = os.path.relpath(p, staged).replace(os.sep, '/')
            if rel not in wanted:
                os.remove(p)
    for rel, src in wanted.items():
        dst = os.path.join(staged, rel)
        if not os.path.exists(dst) or os.path.getmtime(dst) != os.path.getmtime(src) \
                or os.path.getsize(dst) != os.path.getsize(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
    return set(wanted)


def unpack_aars():
    res_dirs, packages = [], []
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(aars):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(out, 'aars', name)
        stamp = os.path.join(dest, '.unpacked')
        if not os.path.exists(stamp):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, 'classes.jar')]
            libs = os.path.join(dest, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for m in z.namelist():
                            if m.endswith('.class') or not m.endswith('/') and not m.startswith('META-INF/'):
                                z.extract(m, classes)
            open(stamp, 'w').close()
        res = os.path.join(dest, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        m = re.search(r'package="([^"]+)"', open(os.path.join(dest, 'AndroidManifest.xml')).read())
        if m and os.path.isdir(res):
            packages.append(m.group(1))
    return res_dirs, packages


def run_aapt(res_dirs, packages, staged_files):
    manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
    text = open(manifest, encoding='utf-8').read()
    app_pkg = re.search(r'package="([^"]+)"', text).group(1)
    renamed = package and package != app_pkg
    if renamed:
        manifest = os.path.join(out, 'AndroidManifest.xml')
        with open(manifest, 'w', encoding='utf-8') as f:
            f.write(text.replace('package="%s"' % app_pkg, 'package="%s"' % package, 1))
    # R packages the code uses; a package whose R the first commit holds keeps its own.
    own = {os.path.dirname(f).replace('/', '.') for f in staged_files
           if os.path.basename(f) == 'R.java'}
    extra = [p for p in packages + patterns('r-packages.txt') if p not in own and p != app_pkg]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', staged, '-F', os.path.join(out, 'resources.ap_')]
    for d in [os.path.join(root, 'src', 'main', 'res')] + res_dirs:
        if os.path.isdir(d):
            cmd += ['-S', d]
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    if extra:
        cmd += ['--extra-packages', ':'.join(dict.fromkeys(extra))]
    if renamed:
        cmd += ['--custom-package', app_pkg]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    cfg = os.path.join(classes, 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, os.path.join(out, 'resources.ap_'), app_pkg))


files = stage_sources()
run_aapt(*unpack_aars(), files)
