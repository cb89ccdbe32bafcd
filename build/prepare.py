#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml): everything an Android build tool
would do before javac and kotlinc.

1. Unpacks the AARs that maven-dependency-plugin copied to TARGET/aars: their classes go into
   TARGET/classes (kotlin_module files kept), their res and R.txt stay in TARGET/aar/NAME.
2. Links src/main/res and src/main/AndroidManifest.xml with Debian's aapt2 against
   framework-res.apk into TARGET/resources.ap_, keeping every id that the given
   src/main/java/com/lanlaria/uwaa/R$*.java files hold (--stable-ids), and writes the app's R.
3. Writes each library's R class from its R.txt names with the app's values, and BuildConfig.
4. Writes the Robolectric config that points at the linked resources and the manifest.
5. Lays out TARGET/src-main: src/main/java less the given R$*.java (aapt2's R takes their
   place) and less the files listed in build/excluded.txt (files that don't compile yet); a
   second argument names another list (-Dexcluded.list=/dev/null compiles every file).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
PACKAGE = "com.lanlaria.uwaa"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
JAVA = os.path.join(ROOT, "src/main/java")
R_DIR = os.path.join(JAVA, *PACKAGE.split("."))
GEN = os.path.join(TARGET, "generated-sources/r")


def run(*cmd):
    res = subprocess.run(cmd, capture_output=True, text=True)
    if res.returncode != 0:
        sys.stderr.write(res.stdout + res.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))
    return res.stdout


# Support-library names that a pre-androidx AAR (SmartRefreshLayout's kernel) uses, and their
# androidx names: its classes are rewritten on unpacking, as Android's jetifier would.
JETIFY = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/", "androidx/core/widget/"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]


def jetify(data):
    """Rewrites the class file's Utf8 constants from support-library to androidx names."""
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    i, n = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def unpack_aars():
    """Returns [(name, res dir or None, R.txt or None, package)] for every AAR."""
    aars = []
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    for file in sorted(os.listdir(os.path.join(TARGET, "aars"))):
        if not file.endswith(".aar"):
            continue
        name = file[:-4]
        out = os.path.join(TARGET, "aar", name)
        stamp = os.path.join(out, ".unpacked")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(TARGET, "aars", file)) as aar:
                aar.extractall(out)
            jars = [os.path.join(out, "classes.jar")]
            libs = os.path.join(out, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if not os.path.exists(jar):
                    continue
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry.startswith("META-INF/") and not entry.endswith(".kotlin_module"):
                            continue
                        data = z.read(entry)
                        if entry.endswith(".class") and b"android/support/" in data:
                            data = jetify(data)
                        if not entry.endswith("/"):
                            dest = os.path.join(classes, entry)
                            os.makedirs(os.path.dirname(dest), exist_ok=True)
                            with open(dest, "wb") as f:
                                f.write(data)
            open(stamp, "w").close()
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, "res")
        rtxt = os.path.join(out, "R.txt")
        aars.append((name, res if os.path.isdir(res) and os.listdir(res) else None,
                     rtxt if os.path.exists(rtxt) else None, package))
    return aars


def stable_ids(path):
    """The ids that the given R$*.java hold, as aapt2 --stable-ids lines."""
    lines = []
    styles = {}  # R names a style Theme.A as Theme_A: take the name that res declares
    for folder, _, files in os.walk(os.path.join(ROOT, "src/main/res")):
        for file in files:
            if file.endswith(".xml") and os.path.basename(folder).startswith("values"):
                text = open(os.path.join(folder, file), encoding="utf-8").read()
                for name in re.findall(r'<style\s+name="([^"]+)"', text):
                    styles[name.replace(".", "_")] = name
    for file in sorted(os.listdir(R_DIR)):
        m = re.fullmatch(r"R\$(\w+)\.java", file)
        if not m or m.group(1) == "styleable":
            continue
        text = open(os.path.join(R_DIR, file), encoding="utf-8").read()
        for name, value in re.findall(r"public static (?:final )?int (\w+) = (-?(?:0x)?[0-9a-fA-F]+);", text):
            if m.group(1) == "style":
                name = styles.get(name, name)
            lines.append(f"{PACKAGE}:{m.group(1)}/{name} = 0x{int(value, 0) & 0xffffffff:08x}")
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")


def link(aars):
    compiled = os.path.join(TARGET, "res-compiled")
    os.makedirs(compiled, exist_ok=True)
    flats = []
    for name, res, _, _ in aars:
        if res:
            out = os.path.join(compiled, name + ".zip")
            if not os.path.exists(out):
                run("aapt2", "compile", "--dir", res, "-o", out)
            flats.append(out)
    app_res = os.path.join(ROOT, "src/main/res")
    if os.path.isdir(app_res):
        out = os.path.join(compiled, "app.zip")
        if os.path.exists(out):
            os.remove(out)
        run("aapt2", "compile", "--dir", app_res, "-o", out)
        flats.append(out)
    ids = os.path.join(TARGET, "stable-ids.txt")
    stable_ids(ids)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-o", os.path.join(TARGET, "resources.ap_"), "--java", GEN, "--non-final-ids",
           "--auto-add-overlay", "--stable-ids", ids, "--output-text-symbols", os.path.join(TARGET, "R.txt"),
           "-A", os.path.join(ROOT, "src/main/assets"), "--min-sdk-version", "24", "--target-sdk-version", "34"]
    for flat in flats:
        cmd += ["-R", flat]
    run(*cmd)


def build_config():
    """The BuildConfig class the Android build writes: a release build of the manifest's version."""
    manifest = open(os.path.join(ROOT, "src/main/AndroidManifest.xml"), encoding="utf-8").read()
    code = re.search(r'android:versionCode="(\d+)"', manifest).group(1)
    name = re.search(r'android:versionName="([^"]+)"', manifest).group(1)
    folder = os.path.join(GEN, *PACKAGE.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "BuildConfig.java"), "w") as f:
        f.write(f"package {PACKAGE};\n\npublic final class BuildConfig {{\n"
                f"  public static final boolean DEBUG = false;\n"
                f"  public static final String APPLICATION_ID = \"{PACKAGE}\";\n"
                f"  public static final String BUILD_TYPE = \"release\";\n"
                f"  public static final int VERSION_CODE = {code};\n"
                f"  public static final String VERSION_NAME = \"{name}\";\n}}\n")


def library_r(aars):
    values = {}
    for line in open(os.path.join(TARGET, "R.txt"), encoding="utf-8"):
        kind, type_, name, value = line.rstrip("\n").split(" ", 3)
        values[(type_, name)] = (kind, value)
    done = {PACKAGE}
    for _, _, rtxt, package in aars:
        if not rtxt or package in done:
            continue
        done.add(package)
        types = {}
        for line in open(rtxt, encoding="utf-8"):
            parts = line.split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in values:
                types.setdefault(parts[1], []).append(parts[2])
        body = []
        for type_, names in sorted(types.items()):
            body.append(f"  public static final class {type_} {{")
            for name in names:
                kind, value = values[(type_, name)]
                value = value.replace("{", "new int[] {") if kind == "int[]" else value
                body.append(f"    public static {kind} {name} = {value};")
            body.append("  }")
        folder = os.path.join(GEN, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w") as f:
            f.write(f"package {package};\n\npublic final class R {{\n" + "\n".join(body) + "\n}\n")


def robolectric_config():
    folder = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={TARGET}/resources.ap_\n"
                f"android_merged_assets={ROOT}/src/main/assets\n"
                f"android_custom_package={PACKAGE}\n")


def sources():
    excluded = set()
    listing = sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, "build/excluded.txt")
    if os.path.exists(listing):
        for line in open(listing, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                excluded.add(line)
    out = os.path.join(TARGET, "src-main")
    shutil.rmtree(out, ignore_errors=True)
    for folder, _, files in os.walk(JAVA):
        for file in files:
            path = os.path.join(folder, file)
            rel = os.path.relpath(path, JAVA)
            if re.fullmatch(r"R\$\w+\.java", file) and folder == R_DIR or rel in excluded:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)


def main():
    aars = unpack_aars()
    link(aars)
    library_r(aars)
    build_config()
    robolectric_config()
    sources()


if __name__ == "__main__":
    main()
