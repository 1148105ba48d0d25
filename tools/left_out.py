#!/usr/bin/env python3
"""Recomputes the README's list of left-out files: drops the entries the compiler gave (lines '- `file` — reason'),
keeps those under a '### reason' heading, then compiles and leaves out each file the compilers reject, until the
build compiles. Run from the project root: python3 tools/left_out.py"""
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
README = os.path.join(ROOT, 'README.md')
APP = os.path.join(ROOT, 'target', 'generated-sources', 'app') + os.sep
MARK = '## Left out of the build'
GIVEN = {}  # reasons written by hand (ending '(GUIDE)'), kept while the file stays out


def read():
    text = open(README, encoding='utf-8').read()
    head, _, rest = text.partition(MARK)
    intro, kept, heading = [], [], None
    for line in rest.splitlines()[1:]:
        if line.startswith('### '):
            heading = line
            kept.append(line)
        elif heading is not None:
            kept.append(line)
        elif not line.startswith('- `'):
            intro.append(line)
        elif line.endswith('(GUIDE)'):
            GIVEN[line[3:line.index('`', 3)]] = line[line.index('` — ') + 4:]
    return head, intro, kept


def write(head, intro, kept, auto):
    lines = [MARK] + intro
    while lines[-1] == '':
        lines.pop()
    lines.append('')
    lines += ['- `%s` — %s' % (f, GIVEN.get(f, auto[f])) for f in sorted(auto)]
    if kept:
        lines += [''] + kept
    open(README, 'w', encoding='utf-8').write(head + '\n'.join(lines).rstrip('\n') + '\n')


def errors(log):
    log = re.sub(r'\x1b\[[0-9;]*m', '', log)
    found = {}
    for path, msg in re.findall(r'^\[ERROR\] (\S+\.kt): \(\d+, \d+\) (.*)$', log, re.M) + \
            re.findall(r'^\[ERROR\] (\S+\.java):\[\d+,\d+\] (.*)$', log, re.M):
        if path.startswith(APP):
            found.setdefault('src/main/java/' + path[len(APP):], msg.replace('`', "'")[:160])
    return found


def main():
    head, intro, kept = read()
    auto = {}
    while True:
        write(head, intro, kept, auto)
        run = subprocess.run(['mvn', '-q', 'compile'], cwd=ROOT, capture_output=True, text=True)
        if run.returncode == 0:
            print('compiles; %d files left out by the compiler' % len(auto))
            return
        new = {f: m for f, m in errors(run.stdout + run.stderr).items() if f not in auto}
        if not new:
            sys.stdout.write(run.stdout[-6000:])
            sys.exit('the build fails outside the files it can leave out')
        print('leaving out %d more' % len(new))
        auto.update(new)


if __name__ == '__main__':
    main()
