#!/usr/bin/env python3
"""Stand-in for the app's backend servers (every host the app names, and the rescue host that the
log-in reply hands out): one small HTTP + HTTPS server that routes by path, keeps its data in memory
from the seed files in seed/, and computes each reply from the request and that data.

Usage: standin.py --seed seed/ --cert cert.pem --key key.pem [--http 80] [--https 443]
"""
import core
import login  # noqa: F401  (each area module registers its routes)
import older  # noqa: F401
import rescue  # noqa: F401
import sales1  # noqa: F401
import shop  # noqa: F401
import mystore  # noqa: F401
import sales2  # noqa: F401
import service  # noqa: F401

if __name__ == "__main__":
    core.main()
