#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources).

1. Stages src/main/java (and stubs/) into target/staged-src, leaving out the files listed in pom.xml's
   android.excluded.sources.
2. Unpacks each AAR (target/aars.txt): classes.jar and libs/*.jar into target/classes, res/, R.txt and
   assets/ into target/aars/<name>.
3. Compiles the app's res with every AAR's res through Debian's aapt (Android 10) into target/app.ap_,
   and writes R.java for photo.collage.cn, for each AAR package and for the extra packages below.
4. Writes com/android/tools/test_config.properties for Robolectric.
Usage: android_build.py BASEDIR FRAMEWORK_RES_APK EXCLUDED_LIST
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

BASE, FRAMEWORK, EXCLUDED = sys.argv[1], sys.argv[2], sys.argv[3]
T = os.path.join(BASE, "target")
APP_PACKAGE = "photo.collage.cn"
# Packages whose code imports an R of the app's resources under their own name.
EXTRA_R_PACKAGES = ["com.camera.photoeditor", "com.draralio.sdk", "com.draralio.sdk.ylad", "com.kwad.sdk"]


def stage_sources():
    excluded = set(EXCLUDED.split())
    dst = os.path.join(T, "staged-src")
    shutil.rmtree(dst, ignore_errors=True)
    for root_name in ("src/main/java", "stubs"):
        src = os.path.join(BASE, root_name)
        for d, _, files in os.walk(src):
            for f in files:
                if not f.endswith((".java", ".kt")):
                    continue
                full = os.path.join(d, f)
                rel = os.path.relpath(full, src)
                if root_name == "src/main/java" and rel in excluded:
                    continue
                out = os.path.join(dst, rel)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copy2(full, out)
    mapper = os.path.join(dst, "com", "camera", "photoeditor", "DataBinderMapperImpl.java")
    if os.path.exists(mapper):
        # Bindings whose classes are not in the build yet are left out of the staged mapper: their
        # layouts inflate without a binding (the mapper answers null) until their files join.
        staged = {os.path.splitext(f)[0] for f in os.listdir(os.path.join(dst, "app", "databinding"))}
        text = open(mapper, encoding="utf-8").read()
        text = re.sub(r"return new (\w+)\(component, [^;]*\);",
                      lambda m: m.group(0) if m.group(1) in staged else "return null;", text)
        text = re.sub(r"import app\.databinding\.(\w+);", lambda m: m.group(0) if m.group(1) in staged else "", text)
        open(mapper, "w", encoding="utf-8").write(text)


def as_java17(path):
    """Marks a class built for a newer Java as Java 17 when it uses nothing newer (no java/lang/runtime
    bootstraps): flexible-adapter, the only version served, is built for Java 21."""
    data = bytearray(open(path, "rb").read())
    if len(data) > 8 and data[6] == 0 and data[7] > 61 and b"java/lang/runtime" not in data:
        data[7] = 61
        open(path, "wb").write(data)


def unpack_aars():
    listing = os.path.join(T, "aars.txt")
    paths = [p for p in open(listing).read().strip().split(os.pathsep) if p] if os.path.exists(listing) else []
    classes = os.path.join(T, "classes")
    aars = []
    for p in paths:
        name = os.path.basename(p)[:-4]
        out = os.path.join(T, "aars", name)
        aars.append(out)
        stamp = os.path.join(out, ".unpacked-listed")
        if os.path.exists(stamp) and os.path.exists(os.path.join(classes, ".aar-" + name)):
            continue
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        listed = []
        with zipfile.ZipFile(p) as z:
            for n in z.namelist():
                if n.startswith(("res/", "assets/")) or n in ("R.txt", "AndroidManifest.xml"):
                    z.extract(n, out)
                elif n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    jar = z.extract(n, out)
                    with zipfile.ZipFile(jar) as j:
                        for e in j.namelist():
                            if e.endswith("/") or (e.startswith("META-INF/") and not e.endswith(".kotlin_module")) or e.endswith("module-info.class"):
                                continue
                            path = j.extract(e, classes)
                            listed.append(e)
                            if e.endswith(".class"):
                                as_java17(path)
        os.makedirs(classes, exist_ok=True)
        open(os.path.join(classes, ".aar-" + name), "w").close()
        open(os.path.join(out, ".classes-list"), "w").write("\n".join(listed))
        open(stamp, "w").close()
    keep = set()
    for a in aars:
        keep.update(open(os.path.join(a, ".classes-list")).read().split("\n"))
    # Classes of the project's own sources are compiled anew each build: a file that left the build must
    # not leave its old classes behind for others to compile against.
    for d, _, files in os.walk(classes):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), classes)
            if f.endswith(".class") and rel not in keep:
                os.remove(os.path.join(d, f))
    return aars


def aar_package(aar):
    m = os.path.join(aar, "AndroidManifest.xml")
    if not os.path.exists(m):
        return None
    found = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read())
    return found.group(1) if found else None


# ---- resource staging with the rewrites aapt 1 needs -------------------------------------------
def rewrite_values(text, macros):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    for k, v in macros.items():
        text = text.replace("@macro/" + k, v)

    def fix_styleable(m):
        body, seen = m.group(2), set()
        out = []
        for a in re.finditer(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", body, flags=re.S):
            s = a.group(0)
            name = re.search(r'name="([^"]+)"', s).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith("android:"):
                s = re.sub(r'\s+format="[^"]*"', "", s)
            out.append(s)
        return m.group(1) + "\n".join(out) + m.group(3)

    text = re.sub(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", fix_styleable, text, flags=re.S)
    return text


def stage_res(src, dst):
    macros = {}
    for d, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml") and os.path.basename(d).startswith("values"):
                for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", open(os.path.join(d, f), encoding="utf-8").read(), re.S):
                    macros[m.group(1)] = m.group(2).strip()
    for d, _, files in os.walk(src):
        folder = os.path.basename(d)
        out_dir = os.path.join(dst, os.path.relpath(d, src))
        if folder.startswith("navigation"):
            out_dir = os.path.join(dst, "xml" + folder[len("navigation"):])
        for f in files:
            full = os.path.join(d, f)
            out = os.path.join(out_dir, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copy2(full, out)
                continue
            text = open(full, encoding="utf-8").read()
            if folder.startswith("values"):
                text = rewrite_values(text, macros)
            elif not folder.startswith("raw"):
                text = re.sub(r"@id/", "@+id/", text)
                for k, v in macros.items():
                    text = text.replace("@macro/" + k, v)
            text = text.replace("@navigation/", "@xml/")
            open(out, "w", encoding="utf-8").write(text)


def defined_attrs(res_dirs):
    defined, named = set(), {}
    for r in res_dirs:
        for d, _, files in os.walk(r):
            if not os.path.basename(d).startswith("values"):
                continue
            for f in files:
                text = open(os.path.join(d, f), encoding="utf-8").read()
                for m in re.finditer(r"<attr\b([^>]*?)(/?)>", text):
                    n = re.search(r'name="([^"]+)"', m.group(1))
                    if n and ("format=" in m.group(1) or not m.group(2)):
                        defined.add(n.group(1))
                for st in re.finditer(r"<declare-styleable\b[^>]*>(.*?)</declare-styleable>", text, re.S):
                    for a in re.finditer(r"<attr\b[^>]*?name=\"([^\"]+)\"", st.group(1)):
                        named.setdefault(a.group(1), 1)
    missing = [n for n in named if ":" not in n and n not in defined]
    return missing


def run_aapt(res_dirs, assets, manifest, stubs):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(T, "r-symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", FRAMEWORK] + sum([["-I", s] for s in stubs], []) + \
          ["-J", gen, "--output-text-symbols", symbols, "-F", os.path.join(T, "app.ap_"), "-A", assets]
    for r in res_dirs:
        cmd += ["-S", r]
    p = subprocess.run(cmd, capture_output=True, text=True)
    return p, gen, os.path.join(symbols, "R.txt")


FRAMEWORK_NEW = {}


def newer_framework_refs(res_dirs):
    """Framework resources that the staged res name and that the framework apk doesn't hold."""
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    known = set(re.findall(r"spec resource 0x\w+ android:(\w+)/(\w+):", dump))
    refs = set()
    for r in res_dirs:
        for d, _, files in os.walk(r):
            for f in files:
                if f.endswith(".xml"):
                    text = open(os.path.join(d, f), encoding="utf-8").read()
                    refs |= set(re.findall(r"[@?]android:(\w+)/(\w+)", text))
                    refs |= {("attr", n) for n in re.findall(r"\bandroid:(\w+)=", text)}
                    refs |= {("attr", n) for n in re.findall(r"name=\"android:(\w+)\"", text)}
    for k in refs - known:
        FRAMEWORK_NEW[k] = 1
    return FRAMEWORK_NEW


def framework_stub(names):
    """A stub 'android' package declaring public framework resources newer than API 29 with their real ids."""
    if not names:
        return []
    jar = find_android_all()
    out = os.path.join(T, "android-stub")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(os.path.join(out, "res", "values"))
    public, defs = [], []
    for typ, name in sorted(names):
        cls = "android.R$" + typ
        p = subprocess.run(["javap", "-constants", "-classpath", jar, cls], capture_output=True, text=True)
        m = re.search(r"\b" + re.escape(name) + r" = (-?\d+);", p.stdout)
        if not m:
            continue
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (typ, name, int(m.group(1)) & 0xffffffff))
        if typ == "attr":
            defs.append('<attr name="%s" format="reference|color|float|dimension|integer|boolean|string|enum|flags"/>' % name)
        elif typ == "color":
            defs.append('<color name="%s">#ff000000</color>' % name)
        elif typ == "dimen":
            defs.append('<dimen name="%s">0dp</dimen>' % name)
        elif typ == "string":
            defs.append('<string name="%s"></string>' % name)
        elif typ == "style":
            defs.append('<style name="%s"/>' % name)
        else:
            defs.append('<item type="%s" name="%s"/>' % (typ, name))
    open(os.path.join(out, "res", "values", "public.xml"), "w").write(
        "<resources>\n" + "\n".join(defs + public) + "\n</resources>\n")
    open(os.path.join(out, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    apk = os.path.join(T, "android-stub.apk")
    p = subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(out, "AndroidManifest.xml"), "-S",
                        os.path.join(out, "res"), "-F", apk], capture_output=True, text=True)
    if p.returncode:
        sys.stderr.write(p.stderr)
        raise SystemExit("android stub failed")
    return [apk]


def find_android_all():
    m2 = os.path.expanduser("~/.m2/repository/org/robolectric/android-all")
    for d, _, files in os.walk(m2):
        for f in files:
            if f.startswith("android-all-15") and f.endswith(".jar"):
                return os.path.join(d, f)
    raise SystemExit("android-all jar not found")


def parse_symbols(path):
    table = {}
    for line in open(path):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_r(package, entries, app, gen):
    by_type = {}
    for (typ, name), (kind, _) in entries.items():
        value = app.get((typ, name))
        if value is None or value[0] != kind:
            value = (kind, "{ }" if kind == "int[]" else "0")
        by_type.setdefault(typ, []).append((kind, name, value[1]))
    lines = ["package %s;" % package, "", "public final class R {"]
    for typ in sorted(by_type):
        lines.append("  public static final class %s {" % typ)
        for kind, name, value in sorted(by_type[typ], key=lambda x: x[1]):
            lines.append("    public static %s %s = %s;" % (kind, name, value))
        lines.append("  }")
    lines.append("}")
    out = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, "w").write("\n".join(lines) + "\n")


def resources(aars):
    res_root = os.path.join(T, "res-staged")
    app_res = os.path.join(BASE, "src", "main", "res")
    inputs = hashlib.sha1()
    for r in [app_res, os.path.join(BASE, "src", "main", "assets"), os.path.join(BASE, "src", "main", "AndroidManifest.xml"), __file__]:
        if not os.path.exists(r):
            continue
        for d, _, files in os.walk(r) if os.path.isdir(r) else [(os.path.dirname(r), [], [os.path.basename(r)])]:
            for f in sorted(files):
                st = os.stat(os.path.join(d, f))
                inputs.update(("%s %d %d" % (os.path.join(d, f), st.st_mtime_ns, st.st_size)).encode())
    inputs.update("|".join(aars).encode())
    stamp = os.path.join(T, "res.stamp")
    if os.path.exists(stamp) and open(stamp).read() == inputs.hexdigest() and os.path.exists(os.path.join(T, "generated-sources", "r")):
        return
    shutil.rmtree(res_root, ignore_errors=True)
    res_dirs = []
    if os.path.isdir(app_res):
        stage_res(app_res, os.path.join(res_root, "app"))
        res_dirs.append(os.path.join(res_root, "app"))
    for a in aars:
        if os.path.isdir(os.path.join(a, "res")):
            dst = os.path.join(res_root, os.path.basename(a))
            stage_res(os.path.join(a, "res"), dst)
            if os.path.isdir(dst):
                res_dirs.append(dst)
    missing = defined_attrs(res_dirs)
    if missing:
        extra = os.path.join(res_root, "zz-missing-attrs", "values")
        os.makedirs(extra)
        open(os.path.join(extra, "attrs.xml"), "w").write("<resources>\n" + "\n".join(
            '<attr name="%s" format="reference|color|float|dimension|integer|boolean|string"/>' % n for n in missing) + "\n</resources>\n")
        res_dirs.append(os.path.dirname(extra))
    assets = os.path.join(T, "merged-assets")
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    for a in [os.path.join(BASE, "src", "main")] + aars:
        if os.path.isdir(os.path.join(a, "assets")):
            shutil.copytree(os.path.join(a, "assets"), assets, dirs_exist_ok=True)
    manifest = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
    stubs = framework_stub(newer_framework_refs(res_dirs))
    for _ in range(10):
        p, gen, symbols = run_aapt(res_dirs, assets, manifest, stubs)
        if p.returncode == 0:
            break
        newer = set(re.findall(r"with value '[@?]android:(\w+)/(\w+)'", p.stderr))
        newer |= {("attr", n) for n in re.findall(r"No resource identifier found for attribute '(\w+)' in package 'android'", p.stderr)}
        newer |= {("attr", n) for n in re.findall(r"resource android:attr/(\w+) is private", p.stderr)}
        newer |= {(t, n) for t, n in re.findall(r"resource android:(\w+)/(\w+) is private", p.stderr)}
        newer |= set(FRAMEWORK_NEW)
        if not newer - set(FRAMEWORK_NEW):
            break
        FRAMEWORK_NEW.update({k: 1 for k in newer})
        stubs = framework_stub(FRAMEWORK_NEW)
    errors = os.path.join(T, "aapt-errors.txt")
    if os.path.exists(errors):
        os.remove(errors)
    if p.returncode:
        open(errors, "w").write(p.stderr)
        sys.stderr.write(p.stderr[-20000:])
        raise SystemExit("aapt failed")
    app = parse_symbols(symbols)
    # R.navigation: the graphs are staged as res/xml.
    rjava = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    nav = [n[:-4] for n in os.listdir(os.path.join(app_res, "navigation"))] if os.path.isdir(os.path.join(app_res, "navigation")) else []
    if nav:
        text = open(rjava).read()
        body = "".join("        public static final int %s = 0x%08x;\n" % (n, int(app[("xml", n)][1], 16)) for n in nav)
        text = text.replace("public final class R {", "public final class R {\n    public static final class navigation {\n" + body + "    }\n", 1)
        open(rjava, "w").write(text)
    for n in nav:
        app[("navigation", n)] = ("int", app[("xml", n)][1])
    packages = {}
    for a in aars:
        pkg, rtxt = aar_package(a), os.path.join(a, "R.txt")
        if pkg and os.path.exists(rtxt) and pkg != APP_PACKAGE:
            packages.setdefault(pkg, {}).update(parse_symbols(rtxt))
    for pkg in EXTRA_R_PACKAGES:
        packages.setdefault(pkg, {}).update(app)
    for pkg, entries in packages.items():
        write_r(pkg, entries, app, gen)
    props = os.path.join(T, "classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    open(props, "w").write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
                           "android_custom_package=%s\n" % (manifest, os.path.join(T, "app.ap_"), assets, APP_PACKAGE))
    open(stamp, "w").write(inputs.hexdigest())


if __name__ == "__main__":
    os.makedirs(T, exist_ok=True)
    stage_sources()
    aar_dirs = unpack_aars()
    resources(aar_dirs)
    shutil.copytree(os.path.join(T, "generated-sources", "r"), os.path.join(T, "staged-src"), dirs_exist_ok=True)
