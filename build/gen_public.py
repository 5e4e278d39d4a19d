#!/usr/bin/env python3
"""Pins resource numbers for aapt.

Reads the given R (src/main/java/com/calvilin/art/teacher) and the resources that the
res folders (src/main/res and the libraries') define, and writes OUT/values/public.xml
with a <public> line for every resource defined under a name the given R lists, and
OUT/values/ids.xml declaring each pinned id. Run by the build before aapt; OUT is an extra res folder.
"""
import glob, os, re, sys
import xml.etree.ElementTree as ET

# usage: gen_public.py OUT RES_DIR... (run from the project root)
out = sys.argv[1]
res_dirs = sys.argv[2:]
given_dir = "src/main/java/com/calvilin/art/teacher"

given = {}
for path in glob.glob(os.path.join(given_dir, "R*.java")):
    cls = None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class R\$(\w+)|static final class (\w+)", line)
        if m:
            cls = m.group(1) or m.group(2)
        m = re.search(r"int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
        if m and cls:
            given.setdefault(cls, {})[m.group(1)] = int(m.group(2), 0)

defined = {}
enum_ids = set()
def define(rtype, name):
    defined.setdefault(rtype, {})[name.replace(".", "_")] = name

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "array": "array", "string-array": "array", "integer-array": "array",
              "attr": "attr", "bool": "bool", "integer": "integer", "plurals": "plurals",
              "drawable": "drawable"}
for res, d in [(r, d) for r in res_dirs if os.path.isdir(r) for d in sorted(os.listdir(r))]:
    rtype = d.split("-")[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        path = os.path.join(res, d, f)
        if rtype != "values":
            define(rtype, f.split(".")[0])
        if not f.endswith(".xml"):
            continue
        text = open(path, encoding="utf-8").read()
        for m in re.finditer(r'@\+id/([\w.]+)', text):
            define("id", m.group(1))
        if rtype != "values":
            continue
        for el in ET.parse(path).getroot():
            name = el.get("name")
            if not name:
                continue
            if el.tag == "item":
                define(el.get("type"), name)
            elif el.tag == "declare-styleable":
                for a in el.findall("attr"):
                    if a.get("format") or len(a):
                        define("attr", a.get("name"))
                    for symbol in a:  # an attr's enum and flag names are ids
                        enum_ids.add(symbol.get("name"))
                        define("id", symbol.get("name"))
            elif el.tag in VALUE_TAGS:
                define(VALUE_TAGS[el.tag], name)

os.makedirs(os.path.join(out, "values"), exist_ok=True)
lines, ids = [], []
for rtype in sorted(given):
    names = defined.get(rtype, {})  # R writes a style's dots as underscores
    for name, number in sorted(given[rtype].items(), key=lambda kv: kv[1]):
        if name in names:
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (rtype, names[name], number))
            if rtype == "id" and name not in enum_ids:
                ids.append('    <item type="id" name="%s"/>' % name)
with open(os.path.join(out, "values", "public.xml"), "w", encoding="utf-8") as fh:
    fh.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(lines))
with open(os.path.join(out, "values", "ids.xml"), "w", encoding="utf-8") as fh:
    fh.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(ids))
print("public.xml: %d pinned" % len(lines))
