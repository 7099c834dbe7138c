#!/usr/bin/env python3
"""Compiles the Kotlin sources (with the Java sources beside them visible) into target/classes.

Runs the Kotlin 1.7 compiler that maven-dependency-plugin copied to target/kotlinc, with the
kotlin-android-extensions plugin for kotlinx.android.synthetic (it reads the layouts in src/main/res).
Arguments: the project folder and the compile class path.
"""
import glob, os, shutil, subprocess, sys

base = os.path.abspath(sys.argv[1])
# Maven lists the AAR files themselves too; their classes are in target/classes already.
classpath = ':'.join(e for e in sys.argv[2].split(':') if not e.endswith('.aar'))
target = os.path.join(base, 'target')
kotlinc = os.path.join(target, 'kotlinc')
compiler = ':'.join(sorted(glob.glob(os.path.join(kotlinc, '*.jar'))))
# The sources in the build: both roots, copied to target/src-main, which javac compiles too.
included = os.path.join(target, 'src-main')
shutil.rmtree(included, ignore_errors=True)
for root in ('src/main/java', 'stubs/libs/src/main/java'):
    for folder, _, files in os.walk(os.path.join(base, root)):
        for name in files:
            out = os.path.join(included, os.path.relpath(os.path.join(folder, name), os.path.join(base, root)))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy(os.path.join(folder, name), out)
sources = [included, os.path.join(target, 'generated-sources/android')]
cmd = ['java', '-Xmx3g', '-cp', compiler, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
       '-jvm-target', '1.8', '-no-stdlib', '-no-reflect', '-nowarn',
       '-Xskip-metadata-version-check', '-Xno-param-assertions',
       '-Xnullability-annotations=@android.annotation:ignore',
       '-Xplugin=' + glob.glob(os.path.join(kotlinc, 'kotlin-android-extensions-*.jar'))[0],
       '-P', 'plugin:org.jetbrains.kotlin.android:package=com.snail.stargazing',
       '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;' + os.path.join(base, 'src/main/res'),
       '-cp', classpath, '-d', os.path.join(target, 'kotlin-classes')] + [s for s in sources if os.path.isdir(s)]
# Written apart and copied in: the compiler leaves its output folder off the class path.
shutil.rmtree(os.path.join(target, 'kotlin-classes'), ignore_errors=True)
code = subprocess.call(cmd)
if code == 0:
    shutil.copytree(os.path.join(target, 'kotlin-classes'), os.path.join(target, 'classes'), dirs_exist_ok=True)
sys.exit(code)
