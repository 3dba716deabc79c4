#!/usr/bin/env python3
"""Build step run by Maven at generate-sources: unpacks the AARs that Maven copied to
target/aars, puts their classes on the class path, and links the app's resources with every
library's through Debian's aapt into R.java files and target/res.apk for Robolectric."""
import os, re, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_classes(aar, out_dir):
    """Extracts classes.jar and libs/*.jar of one AAR into out_dir; returns (res dir, package)."""
    name = os.path.splitext(os.path.basename(aar))[0]
    work = os.path.join(target, "aar", name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(work)
    for dirpath, _, files in os.walk(work):
        for f in files:
            if f.endswith(".jar"):
                with zipfile.ZipFile(os.path.join(dirpath, f)) as jar:
                    for entry in jar.namelist():
                        if entry.endswith(".class"):
                            jar.extract(entry, out_dir)
    res = os.path.join(work, "res")
    manifest = open(os.path.join(work, "AndroidManifest.xml"), encoding="utf-8").read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    has_res = os.path.isdir(res) and any(os.scandir(res))
    return (res if has_res else None), package


def aars(kind):
    folder = os.path.join(target, "aars", kind)
    return sorted(os.path.join(folder, f) for f in os.listdir(folder) if f.endswith(".aar")) \
        if os.path.isdir(folder) else []


main = aars("main")
res_dirs, packages = [], []
for aar in main:
    res, package = unpack_classes(aar, os.path.join(target, "classes"))
    if res:
        res_dirs.append(res)
        packages.append(package)
main_names = {os.path.basename(a) for a in main}
for aar in aars("test"):
    if os.path.basename(aar) not in main_names:
        unpack_classes(aar, os.path.join(target, "test-aar-classes"))

r_dir = os.path.join(target, "generated-sources", "r")
os.makedirs(r_dir, exist_ok=True)
apk = os.path.join(target, "res.apk")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
       "-S", os.path.join(root, "src", "main", "res")]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(sorted(set(packages))),
        "-J", r_dir, "-F", apk]
subprocess.run(cmd, check=True)

config = os.path.join(target, "generated-test-resources", "robolectric", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\n" % apk)
