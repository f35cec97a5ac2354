#!/usr/bin/env python3
"""Builds the sample content that the stand-in CDN serves (this folder is its document root) and the
copy bundled in src/main/assets. Placeholder art only: plain solid shapes in a 400x400 viewBox.

Run from anywhere: python3 stubs/server/cdn/make_content.py
Writes: data/<id>.art, thumb/<id>.png (uncoloured), thumb_colored/<id>.png, pack/<day>.zip
(thumbDownload/<id>.png entries), data.txt.zip (data.txt, music.txt), avatar/a1.jpg,
events/Spring.jpg, and src/main/assets/data/1.art + src/main/assets/thumb/1.png.
The .art layout is described at the top of com.qualanix.artbook.art.ArtLoader.
"""
import hashlib
import json
import os
import struct
import zipfile
import zlib

ROOT = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(ROOT, '..', '..', '..', 'src', 'main', 'assets')
SIZE = 400
WHITE, BLACK = '#ffffff', '#000000'
FRAME = ('path', [[(0, 0), (400, 0), (400, 400), (0, 400)], [(12, 12), (12, 388), (388, 388), (388, 12)]])
FULL = ('rect', 0, 0, 400, 400, 0)

# Layers in document order: (shape, fill, labelled[, (label x, y, radius) in viewBox units]).
# A shape in a group is ('g', dx, dy, shape): the fill goes on the <g>, which translates it.
ART = {
    '1': [(FULL, WHITE, False), (('circle', 130, 150, 90), '#e53935', True),
          (('rect', 220, 80, 140, 160, 0), '#1e88e5', True),
          (('polygon', [(60, 350), (200, 240), (340, 350)]), '#fdd835', True), (FRAME, BLACK, False)],
    '2': [(FULL, WHITE, False), (('ellipse', 200, 120, 150, 70), '#43a047', True),
          (('rect', 40, 220, 150, 140, 20), '#fb8c00', True),
          (('g', 280, 290, ('circle', 0, 0, 70)), '#8e24aa', True), (FRAME, BLACK, False)],
    '3': [(FULL, WHITE, False), (('polygon', [(200, 40), (360, 340), (40, 340)]), '#00897b', True, (200, 130, 30)),
          (('circle', 200, 250, 60), '#d81b60', True), (FRAME, BLACK, False)],
    'b1': [(FULL, BLACK, False), (FULL, '#3949ab', True, (50, 50, 30)),
           (('circle', 200, 200, 100), '#00acc1', True),
           (('polygon', [(40, 370), (110, 250), (180, 370)]), '#c0ca33', True),
           (('rect', 260, 290, 110, 80, 0), '#d81b60', True)],
    't1': [(FULL, WHITE, False), (('circle', 120, 120, 80), '#fb8c00', True),
           (('rect', 220, 60, 140, 140, 0), '#43a047', True),
           (('ellipse', 200, 300, 150, 70), '#1e88e5', True)],
    'v1': [(FULL, WHITE, False), (('rect', 40, 200, 320, 160, 0), '#43a047', True, (200, 300, 50)),
           (('circle', 300, 100, 60), '#fdd835', True),
           (('polygon', [(100, 200), (180, 120), (260, 200)]), '#e53935', True), (FRAME, BLACK, False)],
    'm1': [(FULL, BLACK, False), (('circle', 200, 190, 120), '#8e24aa', True, (200, 100, 25)),
           (('circle', 200, 190, 60), '#fdd835', True), (('rect', 40, 330, 320, 50, 0), '#00897b', True)],
    's1': [(FULL, WHITE, False), (('polygon', [(200, 40), (340, 200), (200, 360), (60, 200)]), '#d81b60', True, (200, 90, 20)),
           (('circle', 200, 200, 70), '#00acc1', True), (('rect', 20, 20, 80, 80, 0), '#6d4c41', True)],
}

# A dot moving left and right above the picture.
LOTTIE = {'v': '5.7.4', 'fr': 30, 'ip': 0, 'op': 60, 'w': 400, 'h': 400, 'nm': 'v1', 'ddd': 0, 'assets': [],
          'layers': [{'ddd': 0, 'ind': 1, 'ty': 4, 'nm': 'dot', 'sr': 1, 'ao': 0, 'ip': 0, 'op': 60, 'st': 0, 'bm': 0,
                      'ks': {'o': {'a': 0, 'k': 100}, 'r': {'a': 0, 'k': 0}, 'a': {'a': 0, 'k': [0, 0, 0]},
                             's': {'a': 0, 'k': [100, 100, 100]},
                             'p': {'a': 1, 'k': [
                                 {'t': 0, 's': [80, 50, 0], 'i': {'x': 0.5, 'y': 0.5}, 'o': {'x': 0.5, 'y': 0.5}},
                                 {'t': 30, 's': [320, 50, 0], 'i': {'x': 0.5, 'y': 0.5}, 'o': {'x': 0.5, 'y': 0.5}},
                                 {'t': 60, 's': [80, 50, 0]}]}},
                      'shapes': [{'ty': 'el', 'nm': 'e', 'd': 1, 'p': {'a': 0, 'k': [0, 0]}, 's': {'a': 0, 'k': [30, 30]}},
                                 {'ty': 'fl', 'nm': 'f', 'c': {'a': 0, 'k': [0.3, 0.3, 0.3, 1]}, 'o': {'a': 0, 'k': 100}, 'r': 1}]}]}

# Configuration JSON (ArtConfig) carried by some illustrations.
CONFIGS = {'2': {'contoursDisabled': True}}

# Pack days count from 2019-01-01 (day 1), as ColoringImageManager does; all are long past.
DATA_TXT = """#0:1,2,3
#1000:b1,t1,m1
#2000:v1,s1
new
Classic,1,2,3,t1
Night,b1,m1
Surprises,s1,v1
 Spring,1,s1
!3+
"""
MUSIC_TXT = "2\n"
PACKS = {0: ['1', '2', '3'], 1000: ['b1', 't1', 'm1'], 2000: ['v1', 's1']}
BUNDLED = ['1']


def rgb(hex_color):
    return tuple(int(hex_color[i:i + 2], 16) for i in (1, 3, 5))


def points(pts):
    return ' '.join('%g,%g' % p for p in pts)


def svg_element(shape, fill):
    fill_attr = ' fill="%s"' % fill if fill else ''
    kind = shape[0]
    if kind == 'rect':
        _, x, y, w, h, r = shape
        rounded = ' rx="%g"' % r if r else ''
        return '<rect x="%g" y="%g" width="%g" height="%g"%s%s/>' % (x, y, w, h, rounded, fill_attr)
    if kind == 'circle':
        return '<circle cx="%g" cy="%g" r="%g"%s/>' % (shape[1], shape[2], shape[3], fill_attr)
    if kind == 'ellipse':
        return '<ellipse cx="%g" cy="%g" rx="%g" ry="%g"%s/>' % (shape[1:] + (fill_attr,))
    if kind == 'polygon':
        return '<polygon points="%s"%s/>' % (points(shape[1]), fill_attr)
    if kind == 'path':
        d = ' '.join('M%s Z' % ' L'.join('%g,%g' % p for p in ring) for ring in shape[1])
        return '<path d="%s"%s/>' % (d, fill_attr)
    _, dx, dy, child = shape
    return '<g fill="%s" transform="translate(%g %g)">%s</g>' % (fill, dx, dy, svg_element(child, None))


def make_svg(layers):
    body = '\n'.join(' ' + svg_element(layer[0], layer[1]) for layer in layers)
    return '<svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 %d %d">\n%s\n</svg>\n' % (SIZE, SIZE, body)


def contains(shape, x, y):
    kind = shape[0]
    if kind == 'g':
        return contains(shape[3], x - shape[1], y - shape[2])
    if kind == 'rect':
        _, rx0, ry0, w, h, r = shape
        if not (rx0 <= x <= rx0 + w and ry0 <= y <= ry0 + h):
            return False
        cx, cy = min(max(x, rx0 + r), rx0 + w - r), min(max(y, ry0 + r), ry0 + h - r)
        return (x - cx) ** 2 + (y - cy) ** 2 <= r * r
    if kind == 'circle':
        return (x - shape[1]) ** 2 + (y - shape[2]) ** 2 <= shape[3] ** 2
    if kind == 'ellipse':
        return ((x - shape[1]) / shape[3]) ** 2 + ((y - shape[2]) / shape[4]) ** 2 <= 1
    rings = [shape[1]] if kind == 'polygon' else shape[1]
    winding = 0  # non-zero rule, as Android's Path fills
    for ring in rings:
        for (x0, y0), (x1, y1) in zip(ring, ring[1:] + ring[:1]):
            if (y0 <= y) != (y1 <= y):
                side = (x1 - x0) * (y - y0) - (x - x0) * (y1 - y0)
                winding += (side > 0) if y1 > y0 else -(side < 0)
    return winding != 0


def label(layer):
    if len(layer) > 3:
        return layer[3]
    shape = layer[0]
    dx = dy = 0
    if shape[0] == 'g':
        _, dx, dy, shape = shape
    kind = shape[0]
    if kind == 'rect':
        _, x, y, w, h, _r = shape
        return x + w / 2 + dx, y + h / 2 + dy, min(w, h) / 2
    if kind == 'circle':
        return shape[1] + dx, shape[2] + dy, shape[3]
    if kind == 'ellipse':
        return shape[1] + dx, shape[2] + dy, min(shape[3], shape[4])
    pts = shape[1]
    cx, cy = sum(p[0] for p in pts) / len(pts), sum(p[1] for p in pts) / len(pts)
    edges = zip(pts, pts[1:] + pts[:1])
    r = min(abs((x1 - x0) * (cy - y0) - (cx - x0) * (y1 - y0)) / ((x1 - x0) ** 2 + (y1 - y0) ** 2) ** 0.5
            for (x0, y0), (x1, y1) in edges)
    return cx + dx, cy + dy, r


def render(layers, size, coloured, dark=False):
    """RGB rows; uncoloured pictures show labelled layers blank with outlines between layers."""
    blank, edge = ((0x22,) * 3, (0xaa,) * 3) if dark else ((0xf4,) * 3, (0x55,) * 3)
    index = []
    for py in range(size):
        row = []
        for px in range(size):
            x, y = (px + 0.5) * SIZE / size, (py + 0.5) * SIZE / size
            row.append(max(i for i, layer in enumerate(layers) if contains(layer[0], x, y)))
        index.append(row)
    rows = []
    for py in range(size):
        row = []
        for px in range(size):
            i = index[py][px]
            if not coloured and (px + 1 < size and index[py][px + 1] != i or py + 1 < size and index[py + 1][px] != i):
                row.append(edge)
            elif coloured or not layers[i][2]:
                row.append(rgb(layers[i][1]))
            else:
                row.append(blank)
        rows.append(row)
    return rows


def png(rows):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    raw, previous = b'', None
    for row in rows:
        line = bytes(c for pixel in row for c in pixel)
        raw += b'\x02' + bytes((a - b) & 0xff for a, b in zip(line, previous)) if previous else b'\x00' + line
        previous = line
    header = struct.pack('>IIBBBBB', len(rows[0]), len(rows), 8, 2, 0, 0, 0)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', header) + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')


def jpeg(rows):
    """Baseline JPEG with one colour per 8x8 block (DC terms only): enough for solid shapes."""
    height, width = len(rows), len(rows[0])
    dc_bits = [0, 1, 5, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0]  # the standard luminance DC table
    codes, code, symbol = {}, 0, 0
    for length, count in enumerate(dc_bits, 1):
        for _ in range(count):
            codes[symbol] = (code, length)
            code, symbol = code + 1, symbol + 1
        code <<= 1
    out, acc, nbits = bytearray(), 0, 0

    def put(value, length):
        nonlocal acc, nbits
        acc, nbits = (acc << length) | value, nbits + length
        while nbits >= 8:
            byte = (acc >> (nbits - 8)) & 0xff
            out.append(byte)
            if byte == 0xff:
                out.append(0)
            nbits -= 8
    previous = [0, 0, 0]
    for by in range(0, height, 8):
        for bx in range(0, width, 8):
            block = [rows[y][x] for y in range(by, by + 8) for x in range(bx, bx + 8)]
            r, g, b = (sum(p[c] for p in block) / 64 for c in range(3))
            ycc = (0.299 * r + 0.587 * g + 0.114 * b, 128 - 0.168736 * r - 0.331264 * g + 0.5 * b,
                   128 + 0.5 * r - 0.418688 * g - 0.081312 * b)
            for c in range(3):
                dc = round(8 * (ycc[c] - 128))
                diff, previous[c] = dc - previous[c], dc
                size = abs(diff).bit_length()
                put(*codes[size])
                if size:
                    put(diff if diff > 0 else diff + (1 << size) - 1, size)
                put(0, 1)  # end of block: the only AC symbol, coded as a single 0 bit
    if nbits:
        put((1 << (8 - nbits)) - 1, 8 - nbits)

    def segment(marker, data):
        return bytes([0xff, marker]) + struct.pack('>H', len(data) + 2) + data
    return (b'\xff\xd8' + segment(0xe0, b'JFIF\x00\x01\x01\x00\x00\x01\x00\x01\x00\x00')
            + segment(0xdb, b'\x00' + b'\x01' * 64)
            + segment(0xc0, struct.pack('>BHHB', 8, height, width, 3) + b'\x01\x11\x00\x02\x11\x00\x03\x11\x00')
            + segment(0xc4, b'\x00' + bytes(dc_bits) + bytes(range(12)))
            + segment(0xc4, b'\x10\x01' + b'\x00' * 15 + b'\x00')
            + segment(0xda, b'\x03\x01\x00\x02\x00\x03\x00\x00\x3f\x00') + bytes(out) + b'\xff\xd9')


def block(data):
    return struct.pack('<i', len(data)) + data


def art_file(name, layers):
    flags, extra = 0, b''
    if name.startswith('t'):
        flags |= 1
        extra += block(png(render(layers, 200, True)))
    if name.startswith('v'):
        flags |= 2
        extra += block(json.dumps(LOTTIE, separators=(',', ':')).encode())
    if name in CONFIGS:
        flags |= 4
        extra += block(json.dumps(CONFIGS[name]).encode())
    props = b''
    labelled = [(i, layer) for i, layer in enumerate(layers) if layer[2]]
    for i, layer in labelled:
        x, y, r = label(layer)
        scale = 4096.0 / SIZE
        props += struct.pack('<iifff', i, struct.unpack('<i', struct.pack('<I', 0xff000000 | int(layer[1][1:], 16)))[0],
                             r * scale, x * scale, y * scale)
    payload = bytes([flags]) + block(make_svg(layers).encode()) + struct.pack('<i', len(labelled)) + props + extra
    return payload + hashlib.md5(payload).digest()


def write(path, data):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


def zip_file(path, entries):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with zipfile.ZipFile(path, 'w', zipfile.ZIP_DEFLATED) as z:
        for name, data in entries:
            z.writestr(zipfile.ZipInfo(name, (2024, 1, 1, 0, 0, 0)), data, zipfile.ZIP_DEFLATED)


def main():
    thumbs = {}
    for name, layers in ART.items():
        art = art_file(name, layers)
        thumbs[name] = png(render(layers, 128, False, dark=name[0] in 'bm'))
        write(os.path.join(ROOT, 'data', name + '.art'), art)
        write(os.path.join(ROOT, 'thumb', name + '.png'), thumbs[name])
        write(os.path.join(ROOT, 'thumb_colored', name + '.png'), png(render(layers, 128, True)))
        if name in BUNDLED:
            write(os.path.join(ASSETS, 'data', name + '.art'), art)
            write(os.path.join(ASSETS, 'thumb', name + '.png'), thumbs[name])
    for day, ids in PACKS.items():
        zip_file(os.path.join(ROOT, 'pack', '%d.zip' % day),
                 [('thumbDownload/', b'')] + [('thumbDownload/%s.png' % i, thumbs[i]) for i in ids])
    zip_file(os.path.join(ROOT, 'data.txt.zip'), [('data.txt', DATA_TXT.encode()), ('music.txt', MUSIC_TXT.encode())])
    write(os.path.join(ROOT, 'avatar', 'a1.jpg'), jpeg(render([(FULL, '#ffb300', False), (('circle', 200, 160, 90), '#5d4037', False),
                                                               (('ellipse', 200, 400, 160, 130), '#5d4037', False)], 64, True)))
    write(os.path.join(ROOT, 'events', 'Spring.jpg'), jpeg(render(ART['s1'], 128, True)))


if __name__ == '__main__':
    main()
