#!/usr/bin/env python3
"""ARouter's route classes (run in process-classes, after both compilers).

arouter-compiler (on the class path) reads @Route from the compiled classes named below and writes
ARouter$$Root$$app, ARouter$$Group$$... and ARouter$$Providers$$app, which are compiled into
target/classes. The processor looks up android.support.v4.app.Fragment, which android-all lacks: a
bare class of that name is put on its class path only, never in the app.
Arguments: the project folder and the compile class path.
"""
import os, shutil, subprocess, sys

ROUTED = ['com.snail.stargazing.app.NetErrorProviderImpl', 'com.snail.stargazing.mvp.ui.activity.LoginActivity']
base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
classes = os.path.join(target, 'classes')
classpath = ':'.join(e for e in sys.argv[2].split(':') if not e.endswith('.aar'))
work = os.path.join(target, 'arouter')
shutil.rmtree(work, ignore_errors=True)
support = os.path.join(work, 'support-src', 'android', 'support', 'v4', 'app')
os.makedirs(support)
with open(os.path.join(support, 'Fragment.java'), 'w') as f:
    f.write('package android.support.v4.app;\npublic class Fragment {}\n')
subprocess.check_call(['javac', '-d', os.path.join(work, 'support'), os.path.join(support, 'Fragment.java')])
generated = os.path.join(work, 'generated')
os.makedirs(generated)
cp = classes + ':' + classpath + ':' + os.path.join(work, 'support')
subprocess.check_call(['javac', '-proc:only', '-AAROUTER_MODULE_NAME=app', '-implicit:none',
                       '-processor', 'com.alibaba.android.arouter.compiler.processor.RouteProcessor',
                       '-s', generated, '-classpath', cp] + ROUTED)
sources = [os.path.join(d, n) for d, _, files in os.walk(generated) for n in files if n.endswith('.java')]
subprocess.check_call(['javac', '-proc:none', '-nowarn', '-source', '8', '-target', '8', '-d', classes,
                       '-classpath', classes + ':' + classpath] + sources)
