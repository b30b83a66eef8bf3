#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid shape (a filled rectangle or circle, or a rectangle's 3-pixel outline)
on a transparent ground.
usage: solid-png.py OUT.png WIDTH HEIGHT RRGGBB [rect|circle|frame]"""
import struct, sys, zlib

out, w, h, rgb = sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4]
shape = sys.argv[5] if len(sys.argv) > 5 else 'rect'
r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
rows = []
for y in range(h):
    row = bytearray([0])
    for x in range(w):
        inside = shape == 'rect' or ((x + .5 - w / 2) / (w / 2)) ** 2 + ((y + .5 - h / 2) / (h / 2)) ** 2 <= 1
        if shape == 'frame':
            inside = min(x, y, w - 1 - x, h - 1 - y) < 3
        row += bytes([r, g, b, 255 if inside else 0])
    rows.append(bytes(row))


def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)


png = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) \
    + chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b'')
open(out, 'wb').write(png)
