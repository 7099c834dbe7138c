#!/usr/bin/env python3
"""Android steps of the Maven build (run in generate-sources).

Maven puts no AAR on a class path and has no Android plugin, so this script:
- unpacks each AAR (SmartRefreshLayout's and ARouter's after jetifier maps them to androidx) that maven-dependency-plugin copied to target/aars: its classes (and libs/*.jar) into
  target/classes (test-only AARs into target/test-classes), its res/ into target/aar-res/<name> with the
  rewrites Debian's aapt1 needs;
- runs aapt over src/main/res and the libraries' res: R.java for the app, for com.snail.common and
  com.snail.link and for each library package, and the resource apk Robolectric loads;
- writes BuildConfig and Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
aars = os.path.join(target, 'aars')
gen = os.path.join(target, 'generated-sources', 'android')
res_out = os.path.join(target, 'aar-res')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
TEST_ONLY = ('monitor-', 'espresso-idling-resource-')
JETIFY = ('refresh-', 'arouter-api')  # SmartRefreshLayout's and ARouter's AARs reference android.support
APP_PACKAGES = ['com.snail.common', 'com.snail.link']
ENV_CONFIG = 'release'


def unjar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            # *.kotlin_module: where the Kotlin compiler finds a library's top-level functions
            if entry.endswith(('.class', '.kotlin_module')):
                jar.extract(entry, dest)


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<macro\b[^>]*/>', '', text)

    def styleable(m):
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            if name.startswith('android:'):
                return re.sub(r'\s+format="[^"]*"', '', a.group(0))
            return a.group(0)
        return re.sub(r'<attr\b[^>]*?(/>|>.*?</attr>)', attr, m.group(0), flags=re.S)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = classes
    if name.startswith(TEST_ONLY):
        dest = test_classes
    package = None
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                unjar(z.read(entry), dest)
            elif entry == 'AndroidManifest.xml':
                package = re.search(r'package="([^"]+)"', z.read(entry).decode('utf-8')).group(1)
            elif entry.startswith('res/') and not entry.endswith('/'):
                out = os.path.join(res_out, name, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = z.read(entry)
                if entry.endswith('.xml'):
                    text = data.decode('utf-8')
                    if entry.startswith('res/values'):
                        text = fix_values(text)
                    elif entry.startswith('res/layout'):
                        text = text.replace('"@id/', '"@+id/')
                    data = text.encode('utf-8')
                with open(out, 'wb') as f:
                    f.write(data)
    res = os.path.join(res_out, name, 'res')
    return package, (res if os.path.isdir(res) else None)


def main():
    shutil.rmtree(res_out, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    for d in (gen, classes, test_classes):
        os.makedirs(d, exist_ok=True)
    packages, res_dirs = [], []
    for aar in sorted(os.listdir(aars)):
        if aar.endswith('.aar'):
            path = os.path.join(aars, aar)
            if aar.startswith(JETIFY):
                path = os.path.join(target, 'jetified-' + aar)
                jars = ':'.join(glob.glob(os.path.join(target, 'jetifier', '*.jar')) +
                                glob.glob(os.path.join(target, 'kotlinc', 'kotlin-stdlib-*.jar')))
                subprocess.check_call(['java', '-cp', jars, os.path.join(base, 'build/Jetify.java'),
                                       os.path.join(aars, aar), path])
            package, res = unpack(path)
            if res and not aar.startswith(TEST_ONLY):
                res_dirs.append(res)
                packages.append(package)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-I', FRAMEWORK,
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(base, 'src/main/res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-m', '--extra-packages', ':'.join(APP_PACKAGES + packages), '-J', gen,
            '-F', os.path.join(target, 'app-res.apk')]
    subprocess.check_call(cmd)
    # The libraries' R classes go to a source root of their own, which only javac compiles.
    libs = os.path.join(target, 'generated-sources', 'android-libs')
    shutil.rmtree(libs, ignore_errors=True)
    for package in packages:
        rel = os.path.join(*package.split('.'))
        os.makedirs(os.path.join(libs, rel), exist_ok=True)
        shutil.move(os.path.join(gen, rel, 'R.java'), os.path.join(libs, rel, 'R.java'))
    bc = os.path.join(gen, 'com/snail/stargazing/BuildConfig.java')
    with open(bc, 'w') as f:
        f.write('package com.snail.stargazing;\n\npublic final class BuildConfig {\n'
                '    public static final boolean DEBUG = false;\n'
                '    public static final String APPLICATION_ID = "com.snail.stargazing";\n'
                '    public static final String BUILD_TYPE = "release";\n'
                '    public static final int VERSION_CODE = 1;\n'
                '    public static final String VERSION_NAME = "1.0.0";\n'
                '    public static final String ENV_CONFIG = "%s";\n}\n' % ENV_CONFIG)
    props = os.path.join(test_classes, 'com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'app-res.apk'))
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)


main()
