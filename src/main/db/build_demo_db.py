#!/usr/bin/env python3
"""Builds src/main/assets/ZTLT_Cylezo.db from ZTLT_Cylezo.sql, one solid-colour PNG per
MA_AUTHORITY row (AUTHORITY_IMG 'assets://module/<name>.png') into src/main/assets/module/, and the
home banner pictures that the replacement server's banner list names ('assets://banner/banner_<n>.png')
into src/main/assets/banner/.

Run from anywhere: python3 src/main/db/build_demo_db.py
Re-running replaces both outputs with the same content.
"""
import os
import sqlite3
import struct
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
MAIN = os.path.dirname(HERE)
SQL = os.path.join(HERE, 'ZTLT_Cylezo.sql')
DB = os.path.join(MAIN, 'assets', 'ZTLT_Cylezo.db')
MODULE_DIR = os.path.join(MAIN, 'assets', 'module')
ASSET_PREFIX = 'assets://module/'
ICON_SIZE = 96
BANNER_DIR = os.path.join(MAIN, 'assets', 'banner')
BANNER_SIZE = (640, 240)
BANNER_COLOURS = [(0x1E, 0x88, 0xE5), (0x43, 0xA0, 0x47), (0xFB, 0x8C, 0x00)]

# One colour per tile, in AUTHORITY_ID order.
PALETTE = [
    (0xE5, 0x39, 0x35), (0xD8, 0x1B, 0x60), (0x8E, 0x24, 0xAA), (0x5E, 0x35, 0xB1),
    (0x39, 0x49, 0xAB), (0x1E, 0x88, 0xE5), (0x03, 0x9B, 0xE5), (0x00, 0xAC, 0xC1),
    (0x00, 0x89, 0x7B), (0x43, 0xA0, 0x47), (0x7C, 0xB3, 0x42), (0xC0, 0xCA, 0x33),
    (0xFD, 0xD8, 0x35), (0xFF, 0xB3, 0x00), (0xFB, 0x8C, 0x00), (0xF4, 0x51, 0x1E),
    (0x6D, 0x4C, 0x41), (0x75, 0x75, 0x75), (0x54, 0x6E, 0x7A), (0xAD, 0x14, 0x57),
    (0x28, 0x35, 0x93), (0x00, 0x69, 0x5C), (0x82, 0x77, 0x17), (0xBF, 0x36, 0x0C),
    (0x4E, 0x34, 0x2E), (0x26, 0x32, 0x38), (0x1A, 0x23, 0x7E), (0x88, 0x0E, 0x4F),
]


def build_db():
    if os.path.exists(DB):
        os.remove(DB)
    os.makedirs(os.path.dirname(DB), exist_ok=True)
    with open(SQL, encoding='utf-8') as f:
        script = f.read()
    conn = sqlite3.connect(DB)
    conn.executescript(script)
    conn.commit()
    conn.execute('VACUUM')
    rows = conn.execute('SELECT AUTHORITY_ID, AUTHORITY_IMG FROM MA_AUTHORITY ORDER BY AUTHORITY_ID').fetchall()
    conn.close()
    return rows


def png_chunk(kind, data):
    body = kind + data
    return struct.pack('>I', len(data)) + body + struct.pack('>I', zlib.crc32(body) & 0xffffffff)


def solid_png(rgb, width, height):
    row = b'\x00' + bytes(rgb) * width  # filter type 0 + RGB pixels
    raw = row * height
    return (b'\x89PNG\r\n\x1a\n'
            + png_chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + png_chunk(b'IDAT', zlib.compress(raw, 9))
            + png_chunk(b'IEND', b''))


def build_icons(rows):
    if len(rows) > len(PALETTE):
        raise SystemExit('more tiles than colours in PALETTE')
    os.makedirs(MODULE_DIR, exist_ok=True)
    for i, (authority_id, img) in enumerate(rows):
        if not img.startswith(ASSET_PREFIX):
            raise SystemExit('AUTHORITY_IMG of %d is not %s...: %s' % (authority_id, ASSET_PREFIX, img))
        with open(os.path.join(MODULE_DIR, img[len(ASSET_PREFIX):]), 'wb') as f:
            f.write(solid_png(PALETTE[i], ICON_SIZE, ICON_SIZE))


def build_banners():
    os.makedirs(BANNER_DIR, exist_ok=True)
    for i, rgb in enumerate(BANNER_COLOURS):
        with open(os.path.join(BANNER_DIR, 'banner_%d.png' % (i + 1)), 'wb') as f:
            f.write(solid_png(rgb, *BANNER_SIZE))


if __name__ == '__main__':
    build_icons(build_db())
    build_banners()
