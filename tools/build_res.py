#!/usr/bin/env python3
"""Build step between Maven's dependency unpack and the compilers (see ../shared/GUIDE.md, build findings).

1. Copies src/main/java less the left-out files named at the end of README.md into target/generated-sources/app.
2. Links src/main/res with the AARs' res through Debian's aapt, every entry of the given R.java files pinned to its
   id by a public.xml; aapt insists attr be type 0x01, so attr and anim are pinned swapped and swapped back after.
3. Writes the R classes of the libraries' packages (the app's own R.java files are given and stay as they are).
4. Writes the view-binding classes of the layouts that have none given.
5. Unpacks the AARs that Maven copied; puts each AAR's classes.jar into target/classes (Maven puts no AAR on a class path) and writes
   com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
RES = os.path.join(ROOT, 'src', 'main', 'res')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.quanoto.idnice'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'
ATTR, ANIM = 0x01, 0x04


def fresh(path):
    shutil.rmtree(path, ignore_errors=True)
    os.makedirs(path)
    return path


# ---------------------------------------------------------------- 1. sources less the left-out list
def left_out_files():
    readme = os.path.join(ROOT, 'README.md')
    if not os.path.exists(readme):
        return set()
    text = open(readme, encoding='utf-8').read()
    part = text.split('## Left out of the build', 1)
    if len(part) < 2:
        return set()
    return set(re.findall(r'^- `(src/main/java/[^`]+)`', part[1], re.M))


def copy_sources():
    out = fresh(os.path.join(TARGET, 'generated-sources', 'app'))
    left = left_out_files()
    for base, _, files in os.walk(JAVA):
        for name in files:
            path = os.path.join(base, name)
            rel = os.path.relpath(path, ROOT)
            if rel in left:
                continue
            dest = os.path.join(out, os.path.relpath(path, JAVA))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(path, dest)


# ---------------------------------------------------------------- given R.java files
def given_r_files():
    found = []
    for base, _, files in os.walk(JAVA):
        if 'R.java' in files:
            path = os.path.join(base, 'R.java')
            package = re.search(r'^package\s+([\w.]+)', open(path, encoding='utf-8').read(), re.M).group(1)
            found.append((package, path))
    return found


def read_r(path):
    """{(type, name): id} of one given R.java (hex or decimal values; styleable indexes skipped)."""
    ids, kind = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and kind != 'styleable':
            ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


# ---------------------------------------------------------------- 2. resources
def unpack_aars():
    """Unpacks each AAR that Maven copied to target/aar-files into target/aars/<name>."""
    base = fresh(os.path.join(TARGET, 'aars'))
    files = os.path.join(TARGET, 'aar-files')
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        with zipfile.ZipFile(os.path.join(files, name)) as z:
            z.extractall(os.path.join(base, name[:-4]),
                         [n for n in z.namelist() if n in ('classes.jar', 'AndroidManifest.xml') or n.startswith('res/')])


def aar_dirs():
    base = os.path.join(TARGET, 'aars')
    return sorted(os.path.join(base, d) for d in os.listdir(base)) if os.path.isdir(base) else []


def fixed_aar_res(aar, out):
    """Copies an AAR's res with the text fixes old aapt needs (newer AARs also write <id> for <item type="id">)."""
    src = os.path.join(aar, 'res')
    dest = os.path.join(out, os.path.basename(aar))
    shutil.copytree(src, dest)
    for base, _, files in os.walk(dest):
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(base, name)
            text = open(path, encoding='utf-8').read()
            folder = os.path.basename(base)
            if folder.startswith('values'):
                text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            open(path, 'w', encoding='utf-8').write(text)
    return dest


def defined_names():
    """{(type, name)} of what src/main/res defines (R names: dots of styles become underscores)."""
    names = set()
    for folder in os.listdir(RES) if os.path.isdir(RES) else []:
        kind = folder.split('-')[0]
        path = os.path.join(RES, folder)
        for name in os.listdir(path):
            if kind != 'values':
                names.add((kind, name.split('.')[0]))
                continue
            for el in ET.parse(os.path.join(path, name)).getroot():
                tag = el.tag if el.tag != 'item' else el.get('type')
                if tag == 'declare-styleable':
                    for attr in el.findall('attr'):
                        if not attr.get('name').startswith('android:'):
                            names.add(('attr', attr.get('name')))
                    continue
                if tag in ('string-array', 'integer-array'):
                    tag = 'array'
                if tag and el.get('name'):
                    names.add((tag, el.get('name').replace('.', '_')))
            # ids a layout declares are declared in values too (see write_public)
    return names


def write_public(given, out):
    """values/public.xml pinning every defined given name, and ids.xml declaring every given id."""
    values = os.path.join(out, 'values')
    os.makedirs(values)
    defined = defined_names()
    style_names = {}
    for folder in os.listdir(RES) if os.path.isdir(RES) else []:
        if folder.startswith('values'):
            for name in os.listdir(os.path.join(RES, folder)):
                for el in ET.parse(os.path.join(RES, folder, name)).getroot():
                    if el.tag == 'style':
                        style_names[el.get('name').replace('.', '_')] = el.get('name')
    ids_xml = ['<resources>']
    public = ['<resources>']
    for (kind, name), rid in sorted(given.items(), key=lambda kv: kv[1]):
        if kind == 'id':
            ids_xml.append('  <item type="id" name="%s"/>' % name)
        elif (kind, name) not in defined:
            continue
        type_byte = (rid >> 16) & 0xff
        if type_byte in (ATTR, ANIM):
            rid = (rid & 0xff00ffff) | ((ATTR + ANIM - type_byte) << 16)
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, style_names.get(name, name), rid))
    open(os.path.join(values, 'ids.xml'), 'w').write('\n'.join(ids_xml + ['</resources>', '']))
    open(os.path.join(values, 'public.xml'), 'w').write('\n'.join(public + ['</resources>', '']))


def link(given):
    work = fresh(os.path.join(TARGET, 'aapt'))
    pinned = os.path.join(work, 'pinned')
    write_public(given, pinned)
    packages, res_dirs = [], []
    for aar in aar_dirs():
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            packages.append(ET.parse(manifest).getroot().get('package'))
        if os.path.isdir(os.path.join(aar, 'res')):
            res_dirs.append(fixed_aar_res(aar, os.path.join(work, 'aar-res')))
    gen = os.path.join(work, 'gen')
    os.makedirs(gen)
    apk = os.path.join(work, 'res-linked.ap_')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', MANIFEST,
               '-S', pinned]
    if os.path.isdir(RES):
        command += ['-S', RES]
    for d in res_dirs:
        command += ['-S', d]
    command += ['-I', FRAMEWORK, '--extra-packages', ':'.join(sorted(set(packages))), '-J', gen, '-F', apk]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed')
    final = os.path.join(TARGET, 'res.ap_')
    swap_apk(apk, final)
    own = {pkg for pkg, _ in given_r_files()}
    r_out = fresh(os.path.join(TARGET, 'generated-sources', 'r'))
    for base, _, files in os.walk(gen):
        if 'R.java' not in files:
            continue
        text = open(os.path.join(base, 'R.java'), encoding='utf-8').read()
        package = re.search(r'^package\s+([\w.]+)', text, re.M).group(1)
        if package in own or package == APP_PACKAGE:
            continue
        text = re.sub(r'0x7f0([14])([0-9a-f]{4})', lambda m: '0x7f0%d%s' % (5 - int(m.group(1)), m.group(2)), text)
        dest = os.path.join(r_out, *package.split('.'))
        os.makedirs(dest, exist_ok=True)
        open(os.path.join(dest, 'R.java'), 'w', encoding='utf-8').write(text)


# ---------------------------------------------------------------- the attr/anim swap in the linked binary files
def swap_id(rid):
    if rid >> 24 == 0x7f and (rid >> 16) & 0xff in (ATTR, ANIM):
        return (rid & 0xff00ffff) | ((ATTR + ANIM - ((rid >> 16) & 0xff)) << 16)
    return rid


REF_TYPES = (0x01, 0x02, 0x07, 0x08)


def swap_value(buf, at):
    """Res_value at `at`: size u16, res0 u8, dataType u8, data u32."""
    if buf[at + 3] in REF_TYPES:
        struct.pack_into('<I', buf, at + 4, swap_id(struct.unpack_from('<I', buf, at + 4)[0]))


def swap_arsc(buf):
    _, header_size, _ = struct.unpack_from('<HHI', buf, 0)
    at = header_size
    while at < len(buf):
        kind, hsize, size = struct.unpack_from('<HHI', buf, at)
        if kind == 0x0200:
            swap_package(buf, at, hsize, size)
        at += size


def swap_package(buf, start, hsize, size):
    pkg_id = struct.unpack_from('<I', buf, start + 8)[0]
    type_strings = struct.unpack_from('<I', buf, start + 268)[0]
    if pkg_id == 0x7f:
        pool = start + type_strings
        offsets = pool + struct.unpack_from('<H', buf, pool + 2)[0]
        first, fourth = struct.unpack_from('<I', buf, offsets)[0], struct.unpack_from('<I', buf, offsets + 12)[0]
        struct.pack_into('<I', buf, offsets, fourth)
        struct.pack_into('<I', buf, offsets + 12, first)
    at = start + hsize
    while at < start + size:
        kind, chsize, csize = struct.unpack_from('<HHI', buf, at)
        if kind in (0x0201, 0x0202) and pkg_id == 0x7f and buf[at + 8] in (ATTR, ANIM):
            buf[at + 8] = ATTR + ANIM - buf[at + 8]
        if kind == 0x0201:
            swap_type(buf, at, chsize)
        at += csize


def swap_type(buf, start, hsize):
    count, entries_start = struct.unpack_from('<II', buf, start + 12)
    for i in range(count):
        offset = struct.unpack_from('<I', buf, start + hsize + 4 * i)[0]
        if offset == 0xffffffff:
            continue
        entry = start + entries_start + offset
        esize, flags = struct.unpack_from('<HH', buf, entry)
        if flags & 0x0001:
            parent, n = struct.unpack_from('<II', buf, entry + 8)
            struct.pack_into('<I', buf, entry + 8, swap_id(parent))
            item = entry + esize
            for _ in range(n):
                struct.pack_into('<I', buf, item, swap_id(struct.unpack_from('<I', buf, item)[0]))
                swap_value(buf, item + 4)
                item += 12
        else:
            swap_value(buf, entry + esize)


def swap_xml(buf):
    _, header_size, total = struct.unpack_from('<HHI', buf, 0)
    at = header_size
    while at < total:
        kind, hsize, size = struct.unpack_from('<HHI', buf, at)
        if kind == 0x0180:
            for p in range(at + hsize, at + size, 4):
                struct.pack_into('<I', buf, p, swap_id(struct.unpack_from('<I', buf, p)[0]))
        elif kind == 0x0102:
            ext = at + hsize
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                swap_value(buf, ext + attr_start + i * attr_size + 12)
        elif kind == 0x0104:
            swap_value(buf, at + hsize + 4)
        at += size


def swap_apk(src, dest):
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dest, 'w') as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == 'resources.arsc':
                swap_arsc(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                swap_xml(data)
            zout.writestr(info, bytes(data), compress_type=info.compress_type)


# ---------------------------------------------------------------- 4. view bindings
WIDGET_VIEW = {'View', 'ViewStub', 'SurfaceView', 'TextureView', 'ViewGroup'}


def view_type(tag):
    if '.' in tag:
        return tag
    if tag in WIDGET_VIEW:
        return 'android.view.' + tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return 'android.widget.' + tag


def camel(name):
    parts = name.split('_')
    return parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])


def pascal(name):
    return ''.join(p[:1].upper() + p[1:] for p in name.split('_'))


def ref_name(value):
    return value.split('/', 1)[1] if value and '/' in value else None


def write_bindings(given):
    out = fresh(os.path.join(TARGET, 'generated-sources', 'bindings'))
    layout_dir = os.path.join(RES, 'layout')
    if not os.path.isdir(layout_dir):
        return
    r_by_package = {pkg: read_r(path) for pkg, path in given_r_files()}
    base_pkg = APP_PACKAGE + '.infra.base.ui'

    def package_of(layout):
        return base_pkg if ('layout', layout) in r_by_package.get(base_pkg, {}) else APP_PACKAGE

    existing = set()
    for base, _, files in os.walk(JAVA):
        if os.path.basename(base) == 'databinding':
            existing.update(os.path.join(base, f) for f in files)
    missing_ids, pending = [], {}
    for name in sorted(os.listdir(layout_dir)):
        layout = name[:-4]
        package = package_of(layout) + '.databinding'
        cls = pascal(layout) + 'Binding'
        if os.path.join(JAVA, *package.split('.'), cls + '.java') in existing:
            continue
        root = ET.parse(os.path.join(layout_dir, name)).getroot()
        fields = []
        for el in root.iter():
            rid = ref_name(el.get(ANDROID_NS + 'id'))
            if not rid:
                continue
            if el.tag == 'include':
                inc = ref_name(el.get('layout'))
                ftype = package_of(inc) + '.databinding.' + pascal(inc) + 'Binding'
            else:
                ftype = view_type(el.tag)
            r_pkg = package_of(layout)
            if ('id', rid) not in r_by_package[r_pkg]:
                r_pkg = APP_PACKAGE
                if ('id', rid) not in r_by_package[APP_PACKAGE]:
                    missing_ids.append('%s: %s' % (layout, rid))
            fields.append((camel(rid), ftype, r_pkg + '.R.id.' + rid, el is root, el.tag == 'include'))
        pending[package + '.' + cls] = (package, cls, view_type(root.tag), fields, package_of(layout) + '.R.layout.' + layout)
    # A binding is written only where every view class it names can be had (a missing custom view leaves it out,
    # and with it the code that uses it); included bindings count once written.
    written = {p + '.' + c[:-5] for p, c in ((os.path.dirname(f), os.path.basename(f)) for f in existing)}
    written = {w.replace(JAVA + os.sep, '').replace(os.sep, '.') for w in written}
    changed = True
    while changed:
        changed = False
        for fqcn, (package, cls, root_type, fields, layout_ref) in list(pending.items()):
            types = [root_type] + [t for _, t, _, _, _ in fields]
            if all(t in written or class_exists(t) for t in types):
                dest = os.path.join(out, *package.split('.'))
                os.makedirs(dest, exist_ok=True)
                open(os.path.join(dest, cls + '.java'), 'w', encoding='utf-8').write(
                    binding_source(package, cls, root_type, fields, layout_ref))
                written.add(fqcn)
                del pending[fqcn]
                changed = True
    if pending:
        print('view bindings not written (a view class is missing): ' + ', '.join(sorted(c.rsplit('.', 1)[1] for c in pending)))
    if missing_ids:
        sys.exit('ids that no given R.java holds (add them):\n  ' + '\n  '.join(missing_ids))


def class_exists(fqcn):
    if fqcn.startswith('android.'):
        return True
    if os.path.exists(os.path.join(TARGET, 'classes', *fqcn.split('.')) + '.class'):
        return True
    package, _, name = fqcn.rpartition('.')
    pattern = re.compile(r'\b(class|interface|object)\s+%s\b' % name)
    for base in (os.path.join(TARGET, 'generated-sources', 'app'), os.path.join(ROOT, 'stubs', 'java')):
        folder = os.path.join(base, *package.split('.'))
        if os.path.isdir(folder) and any(pattern.search(open(os.path.join(folder, f), encoding='utf-8').read())
                                         for f in os.listdir(folder) if f.endswith(('.kt', '.java'))):
            return True
    return False


def binding_source(package, cls, root_type, fields, layout_ref):
    lines = ['// Generated by tools/build_res.py from the layout, as the Android build generates view bindings.',
             'package %s;' % package, '',
             'import android.view.LayoutInflater;', 'import android.view.View;', 'import android.view.ViewGroup;',
             'import androidx.annotation.NonNull;', 'import androidx.annotation.Nullable;',
             'import androidx.viewbinding.ViewBinding;', 'import androidx.viewbinding.ViewBindings;', '',
             'public final class %s implements ViewBinding {' % cls,
             '  @NonNull', '  private final %s rootView;' % root_type]
    for fname, ftype, _, _, _ in fields:
        lines += ['', '  @NonNull', '  public final %s %s;' % (ftype, fname)]
    params = ['@NonNull %s rootView' % root_type] + ['@NonNull %s %s' % (t, n) for n, t, _, _, _ in fields]
    lines += ['', '  private %s(%s) {' % (cls, ', '.join(params)), '    this.rootView = rootView;']
    lines += ['    this.%s = %s;' % (n, n) for n, _, _, _, _ in fields]
    lines += ['  }', '', '  @Override', '  @NonNull', '  public %s getRoot() {' % root_type, '    return rootView;', '  }',
              '', '  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater) {' % cls,
              '    return inflate(inflater, null, false);', '  }', '',
              '  @NonNull',
              '  public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {' % cls,
              '    View root = inflater.inflate(%s, parent, false);' % layout_ref,
              '    if (attachToParent) {', '      parent.addView(root);', '    }', '    return bind(root);', '  }', '',
              '  @NonNull', '  public static %s bind(@NonNull View rootView) {' % cls]
    args = ['(%s) rootView' % root_type]
    if all(is_root for _, _, _, is_root, _ in fields):
        args += ['(%s) rootView' % t for _, t, _, _, _ in fields]
        return '\n'.join(lines + ['    return new %s(%s);' % (cls, ', '.join(args)), '  }', '}', ''])
    lines += ['    int id;', '    missingId: {']
    for fname, ftype, ref, is_root, is_include in fields:
        if is_root:
            lines.append('      %s %s = (%s) rootView;' % (ftype, fname, ftype))
        elif is_include:
            lines += ['      id = %s;' % ref, '      View %sView = ViewBindings.findChildViewById(rootView, id);' % fname,
                      '      if (%sView == null) {' % fname, '        break missingId;', '      }',
                      '      %s %s = %s.bind(%sView);' % (ftype, fname, ftype, fname)]
        else:
            lines += ['      id = %s;' % ref, '      %s %s = ViewBindings.findChildViewById(rootView, id);' % (ftype, fname),
                      '      if (%s == null) {' % fname, '        break missingId;', '      }']
        args.append(fname)
    lines += ['      return new %s(%s);' % (cls, ', '.join(args)), '    }',
              '    String missingId = rootView.getResources().getResourceName(id);',
              '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));', '  }', '}', '']
    return '\n'.join(lines)


# ---------------------------------------------------------------- 5. class path and Robolectric's config
def merge_classes():
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    for aar in aar_dirs():
        jar = os.path.join(aar, 'classes.jar')
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])


def write_test_config():
    dest = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(dest, exist_ok=True)
    with open(os.path.join(dest, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'res.ap_'))
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_merged_assets=%s\n' % os.path.join(ROOT, 'src', 'main', 'assets'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def main():
    copy_sources()
    unpack_aars()
    given = {}
    for _, path in given_r_files():
        given.update(read_r(path))
    link(given)
    merge_classes()
    write_bindings(given)
    write_test_config()


if __name__ == '__main__':
    main()
