#!/usr/bin/env python3
"""Build step run by Maven before compiling (see pom.xml).

0. Unpacks the AARs that Maven copied to target/aar-files; unshades the parcelize compiler plugin.
1. Lays out target/src-main: every file of src/main/java but those named in excluded-sources.txt.
2. Compiles the app's and the unpacked AARs' resources with Debian's aapt against its framework-res.apk
   into target/resources.ap_, writes the R classes (the app's id and each package that imports its own R
   get the app's own resources; each AAR's package gets the names in its R.txt) and the properties that
   point Robolectric at the manifest and the resources.
Attributes that API 29's framework lacks (android:lStar, ...) are dropped from the AARs' resources.
"""
import os, re, shutil, subprocess, sys, zipfile
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
TARGET = ROOT / "target"
AAR_DIR = TARGET / "aar"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_ID = "ai.generated.art.maker.image.picture.photo.generator.painting"
# Packages whose code imports an R of its own (former modules): each gets the app's resources.
PROJECT_PACKAGES = (ROOT / "build" / "r-packages.txt").read_text().split()


def unpack_aars():
    """Unpacks each AAR that Maven copied to target/aar-files; its classes.jar is on the class path."""
    for aar in sorted((TARGET / "aar-files").glob("*.aar")):
        dest = AAR_DIR / aar.stem
        if not (dest / "AndroidManifest.xml").exists():
            with zipfile.ZipFile(aar) as archive:
                archive.extractall(dest)
            if not (dest / "classes.jar").exists():
                zipfile.ZipFile(dest / "classes.jar", "w").close()


def unshade(jar):
    """kotlin-maven-plugin runs the unshaded compiler, and parcelize is published shaded only: its class
    files get their org/jetbrains/kotlin/com/intellij names back as com/intellij."""
    import struct
    shaded, plain = b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/"
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    source = jar.with_suffix(".shaded")
    jar.rename(source)
    with zipfile.ZipFile(source) as zin, zipfile.ZipFile(jar, "w", zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item)
            if item.filename.endswith(".class"):
                count = struct.unpack(">H", data[8:10])[0]
                out, pos, index = [data[:10]], 10, 1
                while index < count:
                    tag = data[pos]
                    if tag == 1:
                        length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
                        text = data[pos + 3:pos + 3 + length].replace(shaded, plain)
                        out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
                        pos += 3 + length
                    else:
                        out.append(data[pos:pos + 1 + sizes[tag]])
                        pos += 1 + sizes[tag]
                    index += 2 if tag in (5, 6) else 1
                data = b"".join(out) + data[pos:]
            elif item.filename.startswith("META-INF/services/"):
                data = data.replace(b"org.jetbrains.kotlin.com.intellij.", b"com.intellij.")
            zout.writestr(item, data)
    source.unlink()


def layout_sources():
    excluded = set()
    for line in (ROOT / "excluded-sources.txt").read_text().splitlines():
        line = line.split("#")[0].strip()
        if line:
            excluded.add(line)
    src, out = ROOT / "src/main/java", TARGET / "src-main"
    # Classes of files that left the build must not linger on the class path.
    for stale in (out, TARGET / "classes", TARGET / "test-classes"):
        shutil.rmtree(stale, ignore_errors=True)
    for path in src.rglob("*"):
        rel = path.relative_to(ROOT).as_posix()
        if path.is_file() and rel not in excluded and not any(rel.startswith(e.rstrip("*")) for e in excluded if e.endswith("*")):
            dest = out / path.relative_to(src)
            dest.parent.mkdir(parents=True, exist_ok=True)
            os.symlink(path, dest)


def framework_attrs():
    cache = TARGET / "framework-attrs.txt"
    if not cache.exists():
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        cache.write_text("\n".join(sorted(set(re.findall(r"android:attr/(\w+)", dump)))))
    return set(cache.read_text().split())


def sanitize_aar_res(known):
    """Copies each AAR's res/ with the framework attributes that aapt's API 29 doesn't know removed."""
    out = TARGET / "aar-res"
    stamp = out / ".done"
    dirs = []
    for aar in sorted(AAR_DIR.iterdir()):
        res = aar / "res"
        if res.is_dir() and any(res.iterdir()):
            dirs.append((aar, out / aar.name))
    if stamp.exists():
        return dirs
    shutil.rmtree(out, ignore_errors=True)

    def unknown(m):
        return m.group(1) not in known

    def dedupe_styleable(m):
        seen = set()

        def once(attr):
            name = attr.group(1)
            if name in seen:
                return ""
            seen.add(name)
            return attr.group(0)

        return re.sub(r'<attr\s[^>]*?name="([\w:]+)"[^>]*?(?:/>|>.*?</attr>)', once, m.group(0), flags=re.S)

    for aar, dest in dirs:
        # aapt2's <macro> values are inlined where they are used.
        macros = {}
        for values in (aar / "res").glob("values*/*.xml"):
            macros.update(re.findall(r'<macro name="(\w+)">(.*?)</macro>', values.read_text(encoding="utf-8")))

        def inline_macro(m):
            value = macros[m.group(1)]
            return re.sub(r"@macro/(\w+)", inline_macro, value)

        for path in (aar / "res").rglob("*"):
            version = re.search(r"-v(\d+)$", path.parent.name)
            if path.is_dir() or (version and int(version.group(1)) > 29):
                continue
            target = dest / path.relative_to(aar / "res")
            target.parent.mkdir(parents=True, exist_ok=True)
            if path.suffix != ".xml":
                shutil.copy(path, target)
                continue
            text = path.read_text(encoding="utf-8")
            text = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: "" if unknown(m) else m.group(0), text)
            text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>', lambda m: "" if unknown(m) else m.group(0), text, flags=re.S)
            text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if unknown(m) else m.group(0), text)
            text = re.sub(r'\?android:attr/(\w+)', lambda m: "@null" if unknown(m) else m.group(0), text)
            text = re.sub(r'<macro name="\w+">.*?</macro>', "", text)
            text = re.sub(r"@macro/(\w+)", inline_macro, text)
            text = re.sub(r'<id name="(\w+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="\w+" name="(android:\w+)"', r'<attr name="\1"', text)
            text = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            text = re.sub(r'<declare-styleable\s.*?</declare-styleable>', dedupe_styleable, text, flags=re.S)
            if path.parent.name.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            target.write_text(text, encoding="utf-8")
    out.mkdir(parents=True, exist_ok=True)
    stamp.write_text("")
    return dirs


def aar_package(aar):
    manifest = (aar / "AndroidManifest.xml").read_text(encoding="utf-8")
    return re.search(r'package="([\w.]+)"', manifest).group(1)


def parse_symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ... }'."""
    symbols = {}
    for line in Path(path).read_text().splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def own_names(res):
    """(type, name) of every resource that the app's res/ declares."""
    names = set()
    for path in res.rglob("*"):
        if path.is_dir():
            continue
        kind = path.parent.name.split("-")[0]
        text = path.read_text(encoding="utf-8", errors="replace") if path.suffix == ".xml" else ""
        for new_id in re.findall(r'@\+id/(\w+)', text):
            names.add(("id", new_id))
        if kind != "values":
            names.add((kind, path.name.split(".")[0]))
            continue
        for tag, name in re.findall(r'<(string|color|dimen|style|attr|bool|integer|array|string-array|integer-array|plurals|declare-styleable|item|drawable)\s[^>]*?name="([\w.:]+)"', text):
            if tag == "item":
                m = re.search(r'<item\s[^>]*?name="%s"[^>]*type="(\w+)"|<item\s[^>]*type="(\w+)"[^>]*name="%s"' % (re.escape(name), re.escape(name)), text)
                if not m:
                    continue
                tag = m.group(1) or m.group(2)
            kind = {"string-array": "array", "integer-array": "array", "declare-styleable": "styleable"}.get(tag, tag)
            if not name.startswith("android:"):
                names.add((kind, name.replace(".", "_")))
        for styleable, body in re.findall(r'<declare-styleable\s+name="(\w+)"\s*>(.*?)</declare-styleable>', text, re.S):
            for attr in re.findall(r'<attr\s+name="([\w:]+)"', body):
                names.add(("styleable", styleable + "_" + attr.replace(":", "_")))
                if not attr.startswith("android:"):
                    names.add(("attr", attr))
    return names


def write_r(package, entries, symbols):
    by_type = {}
    for kind, name in sorted(entries):
        if kind == "styleable" and (kind, name) not in symbols:
            # A dropped android: attribute reads its app-namespace twin (ColorStateListItem_lStar).
            twin = (kind, name.replace("_android_", "_", 1))
            if "_android_" not in name or twin not in symbols:
                continue
            symbols[(kind, name)] = symbols[twin]
        jtype, value = symbols.get((kind, name), ("int", "0"))
        by_type.setdefault(kind, []).append(f"    public static {jtype} {name} = {value};")
    body = "".join(f"  public static final class {kind} {{\n" + "\n".join(lines) + "\n  }\n" for kind, lines in by_type.items())
    out = TARGET / "generated-sources/r" / package.replace(".", "/") / "R.java"
    out.parent.mkdir(parents=True, exist_ok=True)
    out.write_text(f"package {package};\n\npublic final class R {{\n{body}}}\n")


def build_resources():
    known = framework_attrs()
    aars = sanitize_aar_res(known)
    gen = TARGET / "aapt"
    shutil.rmtree(gen, ignore_errors=True)
    shutil.rmtree(TARGET / "generated-sources/r", ignore_errors=True)
    gen.mkdir(parents=True)
    app_res = ROOT / "src/main/res"
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", str(ROOT / "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", str(app_res)]
    for _, res in aars:
        cmd += ["-S", str(res)]
    if (ROOT / "src/main/assets").is_dir():
        cmd += ["-A", str(ROOT / "src/main/assets")]
    cmd += ["-F", str(TARGET / "resources.ap_"), "-J", str(gen), "--output-text-symbols", str(gen)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("aapt failed:\n" + result.stderr[-20000:])
    symbols = parse_symbols(gen / "R.txt")
    own = own_names(app_res)
    for package in [APP_ID] + PROJECT_PACKAGES:
        write_r(package, own, symbols)
    libraries = {}
    for aar in AAR_DIR.iterdir():
        if (aar / "R.txt").exists():
            libraries.setdefault(aar_package(aar), set()).update(parse_symbols(aar / "R.txt").keys())
    for package, entries in libraries.items():
        write_r(package, entries, symbols)
    props = TARGET / "test-classes/com/android/tools/test_config.properties"
    props.parent.mkdir(parents=True, exist_ok=True)
    props.write_text(
        f"android_merged_manifest={ROOT / 'src/main/AndroidManifest.xml'}\n"
        f"android_resource_apk={TARGET / 'resources.ap_'}\n"
        f"android_merged_assets={ROOT / 'src/main/assets'}\n"
        f"android_custom_package={APP_ID}\n")


if __name__ == "__main__":
    unpack_aars()
    parcelize = TARGET / "kotlin-plugins/kotlin-parcelize-compiler.jar"
    if not parcelize.with_suffix(".done").exists():
        unshade(parcelize)
        parcelize.with_suffix(".done").write_text("")
    layout_sources()
    build_resources()
