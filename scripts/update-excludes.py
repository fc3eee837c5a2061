#!/usr/bin/env python3
"""Sets the pom's compiler excludes to the files of src/main/java that don't compile yet.

Compiles with Maven (offline), adds each file that an error names to the list, and repeats until the build
compiles. With --retry, it first empties the list, so files that compile now come back in. Errors outside
src/main/java (stubs/, generated R) stop it: those must be mended by hand.
With --build-dir DIR it builds in DIR and leaves the pom alone: the list it ends with is DIR/excluded-list.txt."""
import re, subprocess, sys, os

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM = os.path.join(ROOT, 'pom.xml')
SRC = os.path.join(ROOT, 'src/main/java') + '/'
BUILD = sys.argv[sys.argv.index('--build-dir') + 1] if '--build-dir' in sys.argv else None
INC = os.path.join(os.path.abspath(BUILD) if BUILD else os.path.join(ROOT, 'target'), 'included-src') + '/'
BEGIN, END = '<!-- EXCLUDES-BEGIN', '<!-- EXCLUDES-END'


def read():
    pom = open(POM).read()
    block = pom[pom.index(BEGIN):pom.index(END)]
    return pom, set(re.findall(r'<exclude>(.*?)</exclude>', block))


def write(excluded):
    pom, _ = read()
    head, rest = pom.split(BEGIN, 1)
    first, rest = rest.split('\n', 1)
    _, tail = rest.split(END, 1)
    indent = '                  '
    body = ''.join(f'{indent}<exclude>{f}</exclude>\n' for f in sorted(excluded))
    open(POM, 'w').write(head + BEGIN + first + '\n' + body + indent + END + tail)


def dependents(excluded):
    """Files that name a class of an excluded file (import, full name, or its simple name in the same package):
    they can't compile without it, so they go out in the same pass."""
    files = {}
    for dirpath, _, names in os.walk(SRC):
        for n in names:
            if n.endswith(('.java', '.kt')) and '.2.' not in n:
                path = os.path.join(dirpath, n)
                text = open(path, encoding='utf-8', errors='replace').read()
                code = re.sub(r'"(?:\\.|[^"\\\n])*"|//[^\n]*|/\*.*?\*/', ' ', text, flags=re.S)
                files[path[len(SRC):]] = (text, set(re.findall(r'\w+', code)))
    out, todo = set(excluded), list(excluded)
    while todo:
        f = todo.pop()
        pkg, cls = os.path.dirname(f).replace('/', '.'), os.path.basename(f).split('.')[0]
        for g, (text, words) in files.items():
            if g in out or cls not in words:
                continue
            if pkg + '.' + cls in text or os.path.dirname(g) == os.path.dirname(f):
                out.add(g)
                todo.append(g)
    return out


def main():
    _, excluded = read()
    if '--retry' in sys.argv:
        excluded = {f for f in excluded if '.2.' in f}
    for f in os.popen(f'cd {SRC} && find . -name "*.2.*"').read().split():
        excluded.add(f[2:])
    cmd, env = ['mvn', '-o', '-q', '-B', 'compile'], dict(os.environ)
    if BUILD:
        os.makedirs(BUILD, exist_ok=True)
        listfile = os.path.join(os.path.abspath(BUILD), 'excluded-list.txt')
        cmd.append('-Dbuild.dir=' + os.path.abspath(BUILD))
        env['EXCLUDES_FILE'] = listfile
    for n in range(60):
        if BUILD:
            open(listfile, 'w').write(''.join(f + '\n' for f in sorted(excluded)))
        else:
            write(excluded)
        out = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True, env=env).stdout
        bad, outside = set(), set()
        for m in re.finditer(r'\[ERROR\] (?:file://)?(/[^\s:]+\.(?:java|kt))', out):
            path = m.group(1)
            for base in (SRC, INC):
                if path.startswith(base):
                    bad.add(path[len(base):])
                    break
            else:
                outside.add(path)
        if outside:
            print('errors outside src/main/java:\n' + out[-6000:])
            return 1
        if not bad:
            if 'BUILD FAILURE' in out or '[ERROR]' in out:
                print(out[-6000:])
                return 1
            print(f'compiles with {len(excluded)} files excluded')
            return 0
        if bad <= excluded:
            print('excluded files still compiled:\n' + '\n'.join(sorted(bad)))
            return 1
        excluded = dependents(excluded | bad)
        print(f'pass {n}: +{len(bad)} excluded ({len(excluded)} in all)', flush=True)
    return 1


if __name__ == '__main__':
    sys.exit(main())
